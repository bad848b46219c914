/*
 * Runs whenever the empty-recycle-bin dialog closes and calls setFlags on the owner's context,
 * which must be a MainActivity or the cast throws ClassCastException.
 */
package com.lanvolio.launcher.dialogs;

import android.content.DialogInterface;

import com.lanvolio.launcher.activity.MainActivity;

class EmptyRecycleBinDismissListener implements DialogInterface.OnDismissListener {
    final EmptyRecycleBinDialog owner;

    EmptyRecycleBinDismissListener(EmptyRecycleBinDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ((MainActivity) this.owner.context).setFlags();
    }
}
