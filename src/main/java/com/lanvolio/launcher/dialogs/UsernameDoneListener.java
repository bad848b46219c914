/*
 * Handles Done in the username prompt as a raw button click, so the dialog closes only when this
 * code cancels it. A non-empty name is shown on the activity label and saved as username, with
 * showUsernameDialog cleared. The name is also passed to a running file HTTP server as shared
 * paths, reported to the callback, and the keyboard is hidden.
 */
package com.lanvolio.launcher.dialogs;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.lanvolio.launcher.activity.FileManagerFragment;
import com.lanvolio.launcher.activity.MainActivity;
import com.lanvolio.launcher.data.FileItem;
import com.lanvolio.launcher.data.FileItemDao;
import com.lanvolio.launcher.server.FileHttpServer;
import com.lanvolio.launcher.util.LauncherUtils;

import java.util.List;

class UsernameDoneListener implements View.OnClickListener {
    private final AlertDialog alertDialog;
    private final UsernameDialog dialog;
    private final EditText et_userName;

    UsernameDoneListener(UsernameDialog dialog, EditText et_userName, AlertDialog alertDialog) {
        this.dialog = dialog;
        this.et_userName = et_userName;
        this.alertDialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        if (!this.et_userName.getText().toString().isEmpty()) {
            String name = this.et_userName.getText().toString();
            ((MainActivity) this.dialog.context).tv_userName.setText(name);
            // Clearing showUsernameDialog keeps CancelUsernameListener from later opening
            // DeviceInfoDialog.
            this.dialog.editor.putBoolean("showUsernameDialog", false);
            this.dialog.editor.putString("username", name);
            this.dialog.editor.commit();
            // The path list is rebuilt only when a server already exists. The path of each stored
            // FileItem is joined with a trailing comma; for example, /a and /b give "/a,/b,".
            if (FileManagerFragment.httpServer != null) {
                List<FileItem> itemList = new FileItemDao().getAll();
                String tempPath = "";
                for (int i = 0; i < itemList.size(); i++) {
                    tempPath = tempPath + itemList.get(i).path + ",";
                }
                if (FileManagerFragment.httpServer != null) {
                    FileManagerFragment.httpServer.setPaths(tempPath);
                } else {
                    FileManagerFragment.httpServer = new FileHttpServer(this.dialog.context, tempPath);
                }
            }
            // The callback is optional, and a null one is skipped.
            if (this.dialog.deviceNameCallback != null) {
                this.dialog.deviceNameCallback.onSuccess();
            }
            LauncherUtils.hideSoftKeyboard(this.dialog.context, this.et_userName);
            // The dialog is cancelled only after saving; the return skips the error below.
            this.alertDialog.cancel();
            return;
        }
        // Empty input keeps the dialog open and marks the field with an error.
        this.et_userName.setError("Enter Name");
    }
}
