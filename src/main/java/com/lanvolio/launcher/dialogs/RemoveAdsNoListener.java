/*
 * Handles No on a ConfirmDialog. For the "Remove Ads" title only, it opens DeviceInfoDialog with
 * the same activity and preferences editor before cancelling.
 */
package com.lanvolio.launcher.dialogs;

import android.content.DialogInterface;

class RemoveAdsNoListener implements DialogInterface.OnClickListener {
    final ConfirmDialog owner;

    RemoveAdsNoListener(ConfirmDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        if (this.owner.title.equals("Remove Ads")) {
            new DeviceInfoDialog(this.owner.context, false, this.owner.editor, null).showDialog();
        }
        dialog.cancel();
    }
}
