/*
 * Builds and shows a Yes/No prompt that cannot be cancelled, asking whether to close the launcher.
 * Yes goes to CloseLauncherDoneListener, which shuts the launcher down, and No goes to a listener
 * that only cancels the dialog.
 */
package com.lanvolio.launcher.dialogs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;

import com.lanvolio.launcher.computer.launcher.R;

public class CloseLauncherDialog {
    Activity context;

    public CloseLauncherDialog(Activity context) {
        this.context = context;
    }

    @SuppressLint("RestrictedApi")
    public void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(new android.support.v7.view.ContextThemeWrapper(this.context, R.style.AlertDialogCustom));
        builder.setTitle("Close Launcher");
        builder.setMessage("Do you want to close the launcher?")
                .setCancelable(false)
                .setPositiveButton("Yes", new CloseLauncherDoneListener(this))
                .setNegativeButton("No", new CancelCloseListener(this));
        AlertDialog alert = builder.create();
        alert.show();
        // The dismiss listener is attached after show() and runs whichever button closes the
        // dialog. It casts the context to MainActivity, so the activity passed in must be one.
        alert.setOnDismissListener(new CloseLauncherDismissListener(this));
    }
}
