/*
 * When palette generation finishes, sets the first ViewItem in the list to the palette's light
 * vibrant colour, or red when the palette has none, saves it and redraws the desktop grid. The
 * list must not be empty.
 */
package com.lanvolio.launcher.activity;

import android.graphics.Color;
import android.support.v7.graphics.Palette;

import app.ads.ViewItem;

import java.util.List;

class NotiColorListener implements Palette.PaletteAsyncListener {
    final MainActivity activity;
    final List viewItem;

    NotiColorListener(MainActivity mainActivity, List list) {
        this.activity = mainActivity;
        this.viewItem = list;
    }

    @Override
    public void onGenerated(Palette palette) {
        ((ViewItem) viewItem.get(0)).notiColor = palette.getLightVibrantColor(Color.RED);
        ((ViewItem) viewItem.get(0)).save();
        activity.desktopView.refreshAppGrid();
    }
}
