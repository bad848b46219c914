/*
 * Shows a single-choice list of grid sizes read from the grid_size string array, with the saved
 * position preselected. Any tap goes to GridSizeSelectListener.
 */
package com.lanvolio.launcher.dialogs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;

import com.lanvolio.launcher.computer.launcher.R;
import com.lanvolio.launcher.util.LauncherPreferences;

public class GridSizeDialog {

    Activity context;

    public GridSizeDialog(Activity context) {
        this.context = context;
    }

    @SuppressLint("RestrictedApi")
    public void showDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(new android.support.v7.view.ContextThemeWrapper(this.context, R.style.AlertDialogCustom));
        builder.setTitle("Select Grid View Size");
        String[] items = this.context.getResources().getStringArray(R.array.grid_size);
        // The saved position is used as the checked index into items; an index of -1 would leave
        // nothing checked.
        int i = LauncherPreferences.getGridPos(context);
        builder.setSingleChoiceItems(items, i, new GridSizeSelectListener(this));
        builder.create().show();
    }
}
