package com.lanvolio.launcher.dialogs;

import android.content.DialogInterface;

/**
 * Does nothing itself; AlertDialog closes the dialog after a button click.
 */
class EmptyClickListener implements DialogInterface.OnClickListener {
    final UsernameDialog owner;

    EmptyClickListener(UsernameDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Nothing to do; the button only closes the dialog.
    }
}
