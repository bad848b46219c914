/*
 * Runnable that calls updateDataAndHotSpot() on the given MainActivity when run.
 */
package com.lanvolio.launcher.activity;

class UpdateDataRunnable implements Runnable {
    final MainActivity activity;

    UpdateDataRunnable(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public void run() {
        this.activity.updateDataAndHotSpot();
    }
}
