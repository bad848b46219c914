/*
 * Sets the requested orientation to SCREEN_ORIENTATION_USER, so rotation follows the user's
 * setting again.
 */
package com.lanvolio.launcher.activity;

import android.content.pm.ActivityInfo;

class LandscapeOrientationRunnable2 implements Runnable {
    final MainActivity mainActivity;

    LandscapeOrientationRunnable2(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void run() {
        mainActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
    }
}
