/*
 * Posted 600 ms after an interstitial closes; when run, it calls setFlags on the listener's
 * activity.
 */
package com.lanvolio.launcher.activity;

class SetFlagsRunnable4 implements Runnable {

    final InterstitialAdListener listener;


    SetFlagsRunnable4(InterstitialAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.setFlags();
    }
}
