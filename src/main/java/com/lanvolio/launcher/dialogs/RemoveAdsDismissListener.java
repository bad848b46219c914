/*
 * Runs MainActivity.setFlags() whenever a ConfirmDialog closes, whichever button was pressed; the
 * owner's context must be a MainActivity.
 */
package com.lanvolio.launcher.dialogs;

import android.content.DialogInterface;

import com.lanvolio.launcher.activity.MainActivity;

class RemoveAdsDismissListener implements DialogInterface.OnDismissListener {
    final ConfirmDialog owner;

    RemoveAdsDismissListener(ConfirmDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ((MainActivity) this.owner.context).setFlags();
    }
}
