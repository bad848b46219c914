/*
 * Handles Cancel in the create-folder prompt. It hides the soft keyboard opened for the
 * folder-name field and cancels the dialog, and no folder is created.
 */
package com.lanvolio.launcher.dialogs;

import android.content.DialogInterface;
import android.widget.EditText;

import com.lanvolio.launcher.util.LauncherUtils;

class CreateFolderCancelListener implements DialogInterface.OnClickListener {
    private final CreateFolderDialog dialog;
    private final EditText et_folderName;

    CreateFolderCancelListener(CreateFolderDialog dialog, EditText et_folderName) {
        this.dialog = dialog;
        this.et_folderName = et_folderName;
    }

    @Override
    public void onClick(DialogInterface dialog2, int id) {
        LauncherUtils.hideSoftKeyboard(this.dialog.context, this.et_folderName);
        dialog2.cancel();
    }
}
