/*
 * Runs the activity's setFlags, reaching the activity through the PopupDismissListener2 that posts
 * this runnable.
 */
package com.lanvolio.launcher.activity;

class FlagsResetRunnable implements Runnable {
    final PopupDismissListener2 dismissListener;

    FlagsResetRunnable(PopupDismissListener2 popupDismissListener2) {
        this.dismissListener = popupDismissListener2;
    }

    @Override
    public void run() {
        dismissListener.activity.setFlags();
    }
}
