/*
 * When run, asks MainActivity to fetch the response keyed "AppNewApps"; it keeps no other state.
 */
package com.lanvolio.launcher.activity;

class FetchNewAppsRunnable implements Runnable {

    final MainActivity activity;

    FetchNewAppsRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.fetchResponse("AppNewApps");
    }
}
