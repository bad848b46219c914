package com.lanvolio.launcher.activity;

import android.util.Log;

/**
 * Starts the splash flow; at once unless a package name extra is present.
 */
class SplashStartupRunnable implements Runnable {

    final SplashActivity activity;

    SplashStartupRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Launches that carry "pkgeName" keep the splash delay; startup runs for every launch.
        if (!activity.intent.hasExtra("pkgeName")) {
            activity.splashTime = 0;
        }
        Log.i("SplashActivity999", "onCreate Startup");
        activity.startup();
    }
}
