/*
 * Cancel button of the security pin dialog, which closes it without checking the pin.
 */
package com.lanvolio.launcher.dialogs;

import android.content.DialogInterface;
import android.widget.EditText;

import com.lanvolio.launcher.util.LauncherUtils;

class PinCancelListener implements DialogInterface.OnClickListener {
    final SecurityPinDialog owner;
    final EditText etPin;

    PinCancelListener(SecurityPinDialog owner, EditText editText) {
        this.owner = owner;
        this.etPin = editText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Hides the soft keyboard from the pin field before cancelling, so the keyboard is not
        // left open once the dialog is gone.
        LauncherUtils.hideSoftKeyboard(this.owner.context, this.etPin);
        dialog.cancel();
    }
}
