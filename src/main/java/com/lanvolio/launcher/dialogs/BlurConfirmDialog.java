/*
 * Asks the user to confirm turning on blur with a themed alert that back or an outside tap cannot
 * close. Yes is handled by BlurYesListener and No by BlurNoListener, and every close goes to
 * BlurDismissListener.
 */
package com.lanvolio.launcher.dialogs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;

import com.lanvolio.launcher.computer.launcher.R;

public class BlurConfirmDialog {
    Activity context;

    public BlurConfirmDialog(Activity context) {
        this.context = context;
    }

    @SuppressLint("RestrictedApi")
    public void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(new android.support.v7.view.ContextThemeWrapper(this.context, R.style.AlertDialogCustom));
        builder.setTitle("Confirm Enable Blur");
        builder.setMessage("Do you want to enable blur feature?\nThis may reduce launcher performance. You can enable/disable blur feature from launcher settings.").setCancelable(false).setPositiveButton("Yes", new BlurYesListener(this)).setNegativeButton("No", new BlurNoListener(this));
        AlertDialog alert = builder.create();
        alert.show();
        // The dismiss listener is attached after show(), and it still runs when either button
        // closes the dialog.
        alert.setOnDismissListener(new BlurDismissListener(this));
    }
}
