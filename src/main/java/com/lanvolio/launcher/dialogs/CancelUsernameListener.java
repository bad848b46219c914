/*
 * Handles Cancel in the username prompt. If the saved showUsernameDialog flag is still true, which
 * is also its value when unset, it opens DeviceInfoDialog, which assigns a generated name. In
 * every case it then hides the keyboard and cancels the prompt.
 */
package com.lanvolio.launcher.dialogs;

import android.content.DialogInterface;
import android.widget.EditText;

import com.lanvolio.launcher.util.LauncherUtils;

class CancelUsernameListener implements DialogInterface.OnClickListener {
    private final UsernameDialog dialog;
    private final EditText et_userName;

    CancelUsernameListener(UsernameDialog dialog, EditText et_userName) {
        this.dialog = dialog;
        this.et_userName = et_userName;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        if (this.dialog.sharedPreferences.getBoolean("showUsernameDialog", true)) {
            DeviceInfoDialog deviceInfoDialog = new DeviceInfoDialog(this.dialog.context, true, this.dialog.editor, this.dialog.deviceNameCallback);
            deviceInfoDialog.showDialog();
        }
        LauncherUtils.hideSoftKeyboard(this.dialog.context, et_userName);
        dialog.cancel();
    }
}
