/*
 * Shows a confirmation dialog with a warning icon, the given title and message, and Yes and No
 * buttons whose handlers receive this object.
 */
package com.lanvolio.launcher.dialogs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.widget.ToggleButton;

import com.lanvolio.launcher.computer.launcher.R;

public class NavKeysConfirmDialog {
    Activity context;
    private String msg;
    private String title;
    /**
     * Package-visible so the button handlers in this package can read the toggle and the state
     * passed in.
     */
    ToggleButton toggleButton;
    boolean isChecked;

    public NavKeysConfirmDialog(Activity context, String msg, String title,ToggleButton toggleButton,boolean isChecked) {
        this.context = context;
        this.msg = msg;
        this.title = title;
        this.toggleButton = toggleButton;
        this.isChecked = isChecked;
    }

    @SuppressLint("RestrictedApi")
    public void showDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(new android.support.v7.view.ContextThemeWrapper(context, R.style.AlertDialogCustom));
        builder.setTitle(title);
        // The dialog is not cancelable, so pressing back or touching outside cannot close it; one
        // of the two buttons must be pressed.
        builder.setIcon(R.drawable.warning)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("Yes", new ToggleYesListener(this))
                .setNegativeButton("No", new ToggleCancelListener(this));
        AlertDialog alert = builder.create();
        alert.show();
    }
}
