/*
 * Cancels the dialog whose button it handles; cancelling also dismisses it, so any cancel and
 * dismiss listeners registered on that dialog run.
 */
package com.lanvolio.launcher.dialogs;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final SystemDetailsDialog systemDetailsDialog;

    CancelClickListener(SystemDetailsDialog systemDetailsDialog) {
        this.systemDetailsDialog = systemDetailsDialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    dialogInterface.cancel();
    }
}
