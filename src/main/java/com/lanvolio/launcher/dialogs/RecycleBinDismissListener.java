/*
 * Runs MainActivity.setFlags() when the recycle-bin properties dialog closes, including via OK;
 * the owner's context must be a MainActivity.
 */
package com.lanvolio.launcher.dialogs;

import android.content.DialogInterface;

import com.lanvolio.launcher.activity.MainActivity;

class RecycleBinDismissListener implements DialogInterface.OnDismissListener {
    final RecycleBinDialog owner;

    RecycleBinDismissListener(RecycleBinDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ((MainActivity) owner.context).setFlags();
    }
}
