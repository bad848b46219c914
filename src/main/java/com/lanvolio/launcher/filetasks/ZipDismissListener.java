/*
 * When the zip wait dialog is dismissed, this calls setFlags on the fragment's host, which must be
 * a MainActivity or the cast throws.
 */
package com.lanvolio.launcher.filetasks;

import android.content.DialogInterface;

import com.lanvolio.launcher.activity.MainActivity;

class ZipDismissListener implements DialogInterface.OnDismissListener {

    final ZipDialogRunnable zipDialogRunnable;

    ZipDismissListener(ZipDialogRunnable zipDialogRunnable) {
        this.zipDialogRunnable = zipDialogRunnable;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ((MainActivity) zipDialogRunnable.zipTask.caller.mcontext).setFlags();
    }
}
