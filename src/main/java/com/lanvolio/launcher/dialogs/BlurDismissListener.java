/*
 * Runs MainActivity.setFlags() whenever the blur confirmation closes, whichever button closed it;
 * the owner's context must be a MainActivity or the cast fails.
 */
package com.lanvolio.launcher.dialogs;

import android.content.DialogInterface;

import com.lanvolio.launcher.activity.MainActivity;

class BlurDismissListener implements DialogInterface.OnDismissListener {
    final BlurConfirmDialog owner;

    BlurDismissListener(BlurConfirmDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ((MainActivity) this.owner.context).setFlags();
    }
}
