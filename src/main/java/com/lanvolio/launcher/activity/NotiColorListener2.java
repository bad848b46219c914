/*
 * Once the palette is ready, stores its light vibrant colour as the first list item's notification
 * colour, falling back to red, saves that item and refreshes the desktop grid. The list must have
 * at least one item.
 */
package com.lanvolio.launcher.activity;

import android.graphics.Color;
import android.support.v7.graphics.Palette;

import app.ads.ViewItem;

import java.util.List;

class NotiColorListener2 implements Palette.PaletteAsyncListener {
    final MainActivity activity;
    final List viewItem;

    NotiColorListener2(final MainActivity activity, List list) {
        this.activity = activity;
        this.viewItem = list;
    }

    @Override
    public void onGenerated(Palette palette) {
        ((ViewItem) viewItem.get(0)).notiColor = palette.getLightVibrantColor(Color.RED);
        ((ViewItem) viewItem.get(0)).save();
        activity.desktopView.refreshAppGrid();
    }
}
