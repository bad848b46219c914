/*
 * Shows a prompt for a new folder name that cannot be cancelled, and later places the accepted
 * folder into a free slot of the desktop grid. showDialog builds one EditText and hands it to both
 * button listeners. CreateFolderDoneListener validates the name, stores the item and then calls
 * back into addFolderToList. Cancel only hides the keyboard.
 */
package com.lanvolio.launcher.dialogs;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.obrenia.ilauncherteam.R;

import app.desktop.DesktopItem;
import desktop.CustomViews.DesktopView;

public class CreateFolderDialog {
    Context context;
    private DesktopView desktopView;
    public CreateFolderDialog(Context context, DesktopView desktopView) {
        this.context = context;
        this.desktopView = desktopView;
    }

    /**
     * Scans desktopView.mViews from index 0 for the first entry whose type is AppEmpty. It copies
     * the folder's label, type, mask and theme fields onto that entry and redraws the cell. For
     * example, with types [App, AppEmpty, AppEmpty] only index 1 changes. If no entry is AppEmpty,
     * the loop stops at the list size and nothing on screen is updated.
     */
    final void addFolderToList(DesktopItem folderItem) {
        int i = 0;
        while (true) {
            if (i >= this.desktopView.mViews.size()) {
                break;
            } else if (this.desktopView.mViews.get(i).type.equals("AppEmpty")) {
                this.desktopView.mViews.get(i).label = folderItem.label;
                this.desktopView.mViews.get(i).type = folderItem.type;
                this.desktopView.mViews.get(i).useMask = folderItem.useMask;
                this.desktopView.mViews.get(i).themeResIdName = folderItem.themeResIdName;
                this.desktopView.mViews.get(i).themePackage = folderItem.themePackage;
                this.desktopView.mViews.get(i).resIdName = folderItem.resIdName;
                this.desktopView.mViews.get(i).useTheme = folderItem.useTheme;
                // The method returns right after the first match, so only one empty slot is
                // filled.
                this.desktopView.setBitmapAndText(this.desktopView.mViews.get(i));
                return;
            } else {
                i++;
            }
        }
    }
    @SuppressLint("RestrictedApi")
    public void showDialog() {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.s4, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(new android.support.v7.view.ContextThemeWrapper(context, com.lanvolio.launcher.computer.launcher.R.style.AlertDialogCustom));
        builder.setTitle(context.getString(com.lanvolio.launcher.computer.launcher.R.string.create_folder));
        // The layout's et_userName field is used here as the folder-name input.
        final EditText et_folderName = (EditText) dialogView.findViewById(com.lanvolio.launcher.computer.launcher.R.id.et_userName);
        et_folderName.setHint("Enter folder name");
        builder.setCancelable(false);
        builder.setView(dialogView);
        builder.setPositiveButton("Done", new CreateFolderDoneListener(CreateFolderDialog.this, et_folderName));
        builder.setNegativeButton("Cancel", new CreateFolderCancelListener(CreateFolderDialog.this, et_folderName));
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // Attached after show(). On any close it calls MainActivity.setFlags, so the context must
        // be that activity.
        alertDialog.setOnDismissListener(new CreateFolderDismissListener(CreateFolderDialog.this));
    }
}
