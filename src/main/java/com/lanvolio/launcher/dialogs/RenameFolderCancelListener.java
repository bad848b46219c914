/*
 * Handles Cancel in the rename-folder prompt. It hides the soft keyboard opened for the name field
 * and cancels the dialog, and no stored item changes.
 */
package com.lanvolio.launcher.dialogs;

import android.content.DialogInterface;
import android.widget.EditText;

import com.lanvolio.launcher.util.LauncherUtils;

class RenameFolderCancelListener implements DialogInterface.OnClickListener {
    private final RenameFolderDialog dialog;
    private final EditText et_folderName;

    RenameFolderCancelListener(RenameFolderDialog dialog, EditText et_folderName) {
        this.dialog = dialog;
        this.et_folderName = et_folderName;
    }

    @Override
    public void onClick(DialogInterface dialog2, int id) {
        LauncherUtils.hideSoftKeyboard(this.dialog.context, this.et_folderName);
        dialog2.cancel();
    }
}
