package com.lanvolio.launcher.activity;

class LandscapeOrientationRunnable implements Runnable {
    final MainActivity activity;

    LandscapeOrientationRunnable(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    /**
     * Lets the user's rotation setting decide the orientation again.
     */
    public void run() {
        // 2 = SCREEN_ORIENTATION_USER
        this.activity.setRequestedOrientation(2);
    }
}
