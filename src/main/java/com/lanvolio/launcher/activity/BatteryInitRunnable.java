/*
 * Deferred start-up step that asks the main activity to fetch AppIconsLite, then passes the last
 * stored battery intent to the battery widget when both exist.
 */
package com.lanvolio.launcher.activity;

class BatteryInitRunnable implements Runnable {
    final MainActivityInitializer initializer;

    BatteryInitRunnable(MainActivityInitializer initializer) {
        this.initializer = initializer;
    }


    @Override
    public void run() {
        initializer.activity.fetchResponse("AppIconsLite");

        if (initializer.activity.batteryWidget != null) {
            if (initializer.activity.batteryIntent != null)
                initializer.activity.batteryWidget.batteryInfo(initializer.activity.batteryIntent);

        }
    }
}
