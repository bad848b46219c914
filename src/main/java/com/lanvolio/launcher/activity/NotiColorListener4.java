/*
 * On palette completion, writes the light vibrant colour, defaulting to red, into the first
 * ViewItem's notification colour, saves the item and refreshes the desktop grid. The list needs at
 * least one element.
 */
package com.lanvolio.launcher.activity;

import android.graphics.Color;
import android.support.v7.graphics.Palette;

import app.ads.ViewItem;

import java.util.List;

class NotiColorListener4 implements Palette.PaletteAsyncListener {
    final MainActivity activity;
    final List viewItem;

    NotiColorListener4(MainActivity mainActivity, List list) {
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
