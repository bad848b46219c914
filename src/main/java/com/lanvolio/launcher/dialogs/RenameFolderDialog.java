/*
 * Shows a prompt for a new name for the folder called oldFolderName that cannot be cancelled.
 * RenameFolderDoneListener reads oldFolderName and desktopView from this object to update the
 * stored items and refresh the grid. Cancel only hides the keyboard.
 */
package com.lanvolio.launcher.dialogs;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.obrenia.ilauncherteam.R;

import desktop.CustomViews.DesktopView;

public class RenameFolderDialog {

    Context context;
    DesktopView desktopView;
    String oldFolderName;

    public RenameFolderDialog(Context context, String oldFolderName, DesktopView desktopView) {
        this.context = context;
        this.oldFolderName = oldFolderName;
        this.desktopView = desktopView;
    }

    @SuppressLint("RestrictedApi")
    public void showDialog() {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.s4, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(new android.support.v7.view.ContextThemeWrapper(context, com.lanvolio.launcher.computer.launcher.R.style.AlertDialogCustom));
        // The title embeds the old name; for example, Work gives "Rename Work Folder".
        builder.setTitle("Rename " + this.oldFolderName + " Folder");
        // The layout's et_userName field is the folder-name input, and the same EditText goes to
        // both button listeners.
        final EditText et_folderName = (EditText) dialogView.findViewById(com.lanvolio.launcher.computer.launcher.R.id.et_userName);
        et_folderName.setHint("Enter folder name");
        builder.setCancelable(false);
        builder.setView(dialogView);
        builder.setPositiveButton("Done", new RenameFolderDoneListener(RenameFolderDialog.this, et_folderName));
        builder.setNegativeButton("Cancel", new RenameFolderCancelListener(RenameFolderDialog.this, et_folderName));
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // Attached after show(). On any close it calls MainActivity.setFlags, so the context must
        // be that activity.
        alertDialog.setOnDismissListener(new RenameFolderDismissListener(RenameFolderDialog.this));
    }
}
