/*
 * Click handler for InstallAppDialog. It dismisses the clicked dialog only while the owning
 * activity is not finishing, and leaves it alone once the activity is finishing.
 */
package com.lanvolio.launcher.dialogs;

import android.content.DialogInterface;

class DismissIfAliveListener implements DialogInterface.OnClickListener {
    final InstallAppDialog dialog;

    DismissIfAliveListener(InstallAppDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface localDialog, int which) {
        if (!this.dialog.context.isFinishing()) {
            localDialog.dismiss();
        }
    }
}
