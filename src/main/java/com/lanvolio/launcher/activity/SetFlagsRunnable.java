/*
 * Runnable that calls setFlags() on the given MainActivity when run.
 */
package com.lanvolio.launcher.activity;

class SetFlagsRunnable implements Runnable {
    final MainActivity activity;

    SetFlagsRunnable(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public void run() {
        this.activity.setFlags();
    }
}
