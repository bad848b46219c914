/*
 * Runnable that calls setFlags() on the MainActivity held by the given PopupDismissListener3.
 */
package com.lanvolio.launcher.activity;

class NestedSetFlagsRunnable implements Runnable {
    final PopupDismissListener3 popupDismissListener3;

    NestedSetFlagsRunnable(PopupDismissListener3 popupDismissListener3) {
        this.popupDismissListener3 = popupDismissListener3;
    }

    public void run() {
        this.popupDismissListener3.mainActivity.setFlags();
    }
}
