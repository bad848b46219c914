/*
 * Handles No on the blur confirmation by closing the dialog without touching the blur setting, and
 * it does nothing while the activity is finishing.
 */
package com.lanvolio.launcher.dialogs;

import android.content.DialogInterface;

class BlurNoListener implements DialogInterface.OnClickListener {
    final BlurConfirmDialog owner;

    BlurNoListener(BlurConfirmDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (!this.owner.context.isFinishing()) {
            dialog.dismiss();
        }
    }
}
