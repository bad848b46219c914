/*
 * Runnable that sets the activity's requested orientation to SCREEN_ORIENTATION_USER, so the
 * user's own rotation preference applies again.
 */
package com.lanvolio.launcher.activity;

import android.content.pm.ActivityInfo;

class LandscapeOrientationRunnable implements Runnable {
    final MainActivity activity;

    LandscapeOrientationRunnable(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public void run() {
        this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
    }
}
