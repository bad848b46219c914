/*
 * When run, hides the MainActivity action center with GONE and clears any animation still set on
 * it.
 */
package com.lanvolio.launcher.activity;

import android.view.View;

class HideActionCenterRunnable implements Runnable {

    final MainActivity activity;

    HideActionCenterRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.ll_action_center.setVisibility(View.GONE);
        activity.ll_action_center.clearAnimation();
    }
}
