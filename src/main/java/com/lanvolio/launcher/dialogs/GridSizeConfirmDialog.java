/*
 * Asks the user to confirm a new grid size and carries the chosen position in pos for
 * GridYesListener to store; No goes to GridCancelListener.
 */
package com.lanvolio.launcher.dialogs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;

import com.lanvolio.launcher.computer.launcher.R;

public class GridSizeConfirmDialog {
    Activity context;
    int pos;

    /**
     * The constructor is package-private, so only code in this package can create the dialog.
     */
    GridSizeConfirmDialog(Activity context, int pos) {
        this.context = context;
        this.pos = pos;
    }

    @SuppressLint("RestrictedApi")
    public void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(new android.support.v7.view.ContextThemeWrapper(this.context, R.style.AlertDialogCustom));
        builder.setTitle("Confirm Grid Size");
        // The dialog is non-cancelable, so back or an outside tap will not close it; only a button
        // does.
        builder.setIcon(R.drawable.warning).setMessage("Do you want to change grid size? It will re-arrange desktop icons.").setCancelable(false).setPositiveButton("Yes", new GridYesListener(this)).setNegativeButton("No", new GridCancelListener(this));
        AlertDialog alert = builder.create();
        alert.show();
    }
}
