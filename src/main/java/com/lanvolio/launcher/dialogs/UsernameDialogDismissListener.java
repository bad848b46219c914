/*
 * Calls MainActivity.setFlags once the username prompt is dismissed. The stored context must be a
 * MainActivity, or the cast throws.
 */
package com.lanvolio.launcher.dialogs;

import android.content.DialogInterface;

import com.lanvolio.launcher.activity.MainActivity;

class UsernameDialogDismissListener implements DialogInterface.OnDismissListener {
    private final UsernameDialog dialog;

    UsernameDialogDismissListener(UsernameDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog2) {
        ((MainActivity) this.dialog.context).setFlags();
    }
}
