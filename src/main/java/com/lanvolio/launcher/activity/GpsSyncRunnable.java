/*
 * Reads the current latitude and longitude from the activity's gps object and passes both to
 * syncData, reaching the activity through the initializer.
 */
package com.lanvolio.launcher.activity;

class GpsSyncRunnable implements Runnable {

    final MainActivityInitializer mainActivityInitializer;

    GpsSyncRunnable(MainActivityInitializer mainActivityInitializer) {
        this.mainActivityInitializer = mainActivityInitializer;
    }

    @Override
    public void run() {
        mainActivityInitializer.activity.syncData(mainActivityInitializer.activity.gps.getLatitude(), mainActivityInitializer.activity.gps.getLongitude());
    }
}
