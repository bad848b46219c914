/*
 * Handles Done in the rename prompt. It moves the folder's items and the folder's own label to the
 * typed name, then refreshes the desktop grid.
 */
package com.lanvolio.launcher.dialogs;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.lanvolio.launcher.computer.launcher.R;
import com.lanvolio.launcher.util.LauncherUtils;

import app.ads.ViewItem;

import java.util.List;

class RenameFolderDoneListener implements DialogInterface.OnClickListener {
    private final RenameFolderDialog dialog;
    private final EditText et_folderName;

    RenameFolderDoneListener(RenameFolderDialog dialog, EditText et_folderName) {
        this.dialog = dialog;
        this.et_folderName = et_folderName;
    }

    @Override
    public void onClick(DialogInterface dialog2, int id) {
        if (!this.et_folderName.getText().toString().isEmpty()) {
            // A name already used by a Desktop item is rejected with a toast before anything
            // changes.
            if (ViewItem.getItemByLabel(this.et_folderName.getText().toString(), "Desktop").size() > 0) {
                Toast.makeText(this.dialog.context, R.string.Shortcut_already_present, Toast.LENGTH_SHORT).show();
                return;
            }
            // The folder is found by its old label on the Desktop. If there is no match, a toast
            // reports that renaming failed and nothing is saved.
            List<ViewItem> itemList = ViewItem.getItemByLabel(this.dialog.oldFolderName, "Desktop");
            if (itemList.size() > 0) {
                // Each item returned for the old name gets the new parentFolder before the folder
                // is relabelled. Only the first Desktop match gets the new label.
                List<ViewItem> items = ViewItem.getAll(this.dialog.oldFolderName, "ASC");
                for (int i = 0; i < items.size(); i++) {
                    items.get(i).parentFolder = this.et_folderName.getText().toString();
                    items.get(i).save();
                }
                itemList.get(0).label = this.et_folderName.getText().toString();
                itemList.get(0).save();
            } else {
                Toast.makeText(this.dialog.context, R.string.unable_to_rename, Toast.LENGTH_SHORT).show();
            }
            // The grid is refreshed even when the rename found nothing.
            this.dialog.desktopView.refreshAppGrid();
            dialog2.cancel();
            LauncherUtils.hideSoftKeyboard(this.dialog.context, this.et_folderName);
        } else {
            // An empty name only marks the field; the cancel below still closes the dialog.
            this.et_folderName.setError("Enter folder name");
        }
        dialog2.cancel();
    }
}
