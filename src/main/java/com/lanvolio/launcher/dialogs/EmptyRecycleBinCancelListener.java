/*
 * Cancel button of the empty-recycle-bin dialog; it only cancels the dialog, and deleting is
 * handled by RecycleBinDeleteListener.
 */
package com.lanvolio.launcher.dialogs;

import android.content.DialogInterface;

class EmptyRecycleBinCancelListener implements DialogInterface.OnClickListener {
    final EmptyRecycleBinDialog owner;

    EmptyRecycleBinCancelListener(EmptyRecycleBinDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
