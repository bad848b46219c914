/*
 * Runs whenever the security pin dialog closes, whether by Done, Cancel or a wrong pin, and asks
 * the MainActivity context to setFlags.
 */
package com.lanvolio.launcher.dialogs;

import android.content.DialogInterface;

import com.lanvolio.launcher.activity.MainActivity;

class PinDismissListener implements DialogInterface.OnDismissListener {
    final SecurityPinDialog owner;

    PinDismissListener(SecurityPinDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ((MainActivity) this.owner.context).setFlags();
    }
}
