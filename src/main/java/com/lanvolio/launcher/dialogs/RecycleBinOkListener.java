/*
 * Handles OK on the recycle-bin properties dialog; cancel() also dismisses, so
 * RecycleBinDismissListener runs.
 */
package com.lanvolio.launcher.dialogs;

import android.content.DialogInterface;

class RecycleBinOkListener implements DialogInterface.OnClickListener {
    final RecycleBinDialog owner;

    RecycleBinOkListener(RecycleBinDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
