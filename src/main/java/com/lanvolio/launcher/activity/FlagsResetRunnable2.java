/*
 * Calls setFlags on the activity held by a PopupDismissListener4, which posts this 600 ms after a
 * popup is dismissed.
 */
package com.lanvolio.launcher.activity;

class FlagsResetRunnable2 implements Runnable {

    final PopupDismissListener4 popupDismissListener;

    FlagsResetRunnable2(PopupDismissListener4 popupDismissListener) {
        this.popupDismissListener = popupDismissListener;
    }

    @Override
    public void run() {
        popupDismissListener.activity.setFlags();
    }
}
