/*
 * Reacts to a tap in the grid-size list. A choice that differs from the saved position opens
 * GridSizeConfirmDialog with that index, so nothing is applied here. The list closes in every
 * case; for example, with saved 2 and tapped 2 it only dismisses.
 */
package com.lanvolio.launcher.dialogs;

import android.content.DialogInterface;

import com.lanvolio.launcher.util.LauncherPreferences;

class GridSizeSelectListener implements DialogInterface.OnClickListener {
    private final GridSizeDialog dialog;

    GridSizeSelectListener(GridSizeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface localDialog, int which) {
        if (LauncherPreferences.getGridPos(this.dialog.context) != which) {
            GridSizeConfirmDialog confirmDialog = new GridSizeConfirmDialog(this.dialog.context, which);
            confirmDialog.showDialog();
        }
        localDialog.dismiss();
    }
}
