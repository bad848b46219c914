/*
 * Cancels the dialog it is attached to whichever button was pressed, because the which argument is
 * never read.
 */
package com.lanvolio.launcher.activity;

import android.content.DialogInterface;

class CancelDialogClickListener implements DialogInterface.OnClickListener {
    final SetDefaultLauncher setDefaultLauncher;

    CancelDialogClickListener(SetDefaultLauncher setDefaultLauncher) {
        this.setDefaultLauncher = setDefaultLauncher;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
