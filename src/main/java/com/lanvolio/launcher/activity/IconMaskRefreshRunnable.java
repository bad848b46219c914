/*
 * Rebuilds the activity's id array, reapplies the icon mask through ViewItem, then refreshes the
 * desktop app grid, in that order.
 */
package com.lanvolio.launcher.activity;

import app.ads.ViewItem;

class IconMaskRefreshRunnable implements Runnable {
    final MainActivity activity;

    IconMaskRefreshRunnable(MainActivity activity) {
        this.activity=activity;
    }

    @Override
    public void run() {
        activity.getIdsArray();
        ViewItem.setMaskForIcons();
        activity.desktopView.refreshAppGrid();
    }
}
