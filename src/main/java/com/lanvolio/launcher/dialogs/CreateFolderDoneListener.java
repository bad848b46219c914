/*
 * Handles Done in the create-folder prompt. It validates the typed name, builds a folder
 * DesktopItem and stores it under Desktop through WidgetUtils.addItems. If storing succeeds, it
 * puts the folder on screen through CreateFolderDialog.addFolderToList. In either case it posts a
 * desktop refresh 300 ms later.
 */
package com.lanvolio.launcher.dialogs;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.lanvolio.launcher.computer.launcher.R;
import com.lanvolio.launcher.util.LauncherPreferences;
import com.lanvolio.launcher.util.LauncherUtils;

import app.ads.ViewItem;
import app.desktop.DesktopItem;
import app.desktop.widget.WidgetUtils;

import java.util.ArrayList;

class CreateFolderDoneListener implements DialogInterface.OnClickListener {
    final CreateFolderDialog dialog;
    private final EditText et_folderName;

    CreateFolderDoneListener(CreateFolderDialog dialog, EditText et_folderName) {
        this.dialog = dialog;
        this.et_folderName = et_folderName;
    }

    @Override
    public void onClick(DialogInterface dialog2, int id) {
        // An empty name only sets an error on the field; the cancel at the end still closes the
        // dialog.
        if (!this.et_folderName.getText().toString().isEmpty()) {
            // The name is rejected with a toast before anything is stored if a Desktop item
            // already has it.
            if (ViewItem.getItemByLabel(this.et_folderName.getText().toString(), "Desktop").size() > 0) {
                Toast.makeText(this.dialog.context, R.string.Shortcut_already_present, Toast.LENGTH_SHORT).show();
                return;
            } else if (this.et_folderName.getText().toString().equals("Desktop")) {
                Toast.makeText(this.dialog.context, R.string.write_another_folder_name, Toast.LENGTH_SHORT).show();
                return;
            } else {
                DesktopItem folderItem = new DesktopItem();
                folderItem.useMask = false;
                folderItem.type = "AppFolderIcon";
                // The themed icon is used only when both the package name and the theme folder
                // name are non-null. Otherwise the built-in filetype_dir resource is used without
                // a theme.
                if (LauncherUtils.getPkgName(this.dialog.context) == null || LauncherPreferences.getThemeFolderName(this.dialog.context) == null) {
                    folderItem.resIdName = "filetype_dir";
                    folderItem.useTheme = false;
                } else {
                    folderItem.themeResIdName = LauncherPreferences.getThemeFolderName(this.dialog.context);
                    folderItem.themePackage = LauncherUtils.getPkgName(this.dialog.context);
                    folderItem.resIdName = "filetype_dir";
                    folderItem.useTheme = true;
                }
                folderItem.label = this.et_folderName.getText().toString();
                ArrayList<DesktopItem> arr = new ArrayList<>();
                arr.add(folderItem);
                // A false result from addItems is reported as the shortcut limit, and the
                // on-screen grid is left unchanged.
                if (!WidgetUtils.addItems(arr, "Desktop")) {
                    Toast.makeText(this.dialog.context, R.string.shortcut_limit_reached, Toast.LENGTH_SHORT).show();
                } else {
                    this.dialog.addFolderToList(folderItem);
                }
                // RefreshDesktopRunnable invalidates the desktop view and hides the keyboard after
                // 300 ms.
                this.et_folderName.postDelayed(new RefreshDesktopRunnable(this), 300);
                dialog2.cancel();
            }
        } else {
            this.et_folderName.setError("Enter folder name");
        }
        dialog2.cancel();
    }
}
