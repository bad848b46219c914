/*
 * Hides the hidden calendar container, stops its animation and removes all its child views, so the
 * next showing must rebuild it.
 */
package com.lanvolio.launcher.activity;

import android.view.View;

class HideCalendarRunnable implements Runnable {
    final MainActivity mainActivity;

    HideCalendarRunnable(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void run() {
        mainActivity.ll_hidden_calendar.setVisibility(View.GONE);
        mainActivity.ll_hidden_calendar.clearAnimation();
        mainActivity.ll_hidden_calendar.removeAllViews();
    }
}
