/*
 * Runs MainActivity.setFlags() whenever the change-icon dialog closes, including after a pick; the
 * owner's context must be a MainActivity.
 */
package com.lanvolio.launcher.dialogs;

import android.content.DialogInterface;

import com.lanvolio.launcher.activity.MainActivity;

class IconDialogDismissListener implements DialogInterface.OnDismissListener {
    final ChangeIconDialog owner;

    IconDialogDismissListener(ChangeIconDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ((MainActivity) owner.context).setFlags();
    }
}
