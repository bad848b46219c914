/*
 * Handles No on the nav-keys confirmation by setting the toggle to the opposite of isChecked, the
 * state ToggleYesListener would have saved, and then cancelling.
 */
package com.lanvolio.launcher.dialogs;

import android.content.DialogInterface;

class ToggleCancelListener implements DialogInterface.OnClickListener {
    final NavKeysConfirmDialog owner;

    ToggleCancelListener(NavKeysConfirmDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        owner.toggleButton.setChecked(!owner.isChecked);
        dialog.cancel();
    }
}
