/*
 * Handles the No button of the close-launcher prompt by cancelling the dialog it was clicked in,
 * so the launcher keeps running.
 */
package com.lanvolio.launcher.dialogs;

import android.content.DialogInterface;

class CancelCloseListener implements DialogInterface.OnClickListener {
    private final CloseLauncherDialog dialog;

    CancelCloseListener(CloseLauncherDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
