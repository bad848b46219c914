/*
 * Calls the activity's setFlags when a dialog is dismissed, whichever way the dialog was closed.
 */
package com.lanvolio.launcher.activity;

import android.content.DialogInterface;

class FlagsResetDismissListener implements DialogInterface.OnDismissListener {
    final MainActivity activity;

    FlagsResetDismissListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        activity.setFlags();
    }
}
