/*
 * Prompts the user to install the app named by pkg, shown with a caller-chosen icon. When time is
 * set, the message adds the ad-free period, and InstallYesListener records the package on
 * MainActivity after opening its store page.
 */
package com.lanvolio.launcher.dialogs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;

import com.lanvolio.launcher.computer.launcher.R;

public class InstallAppDialog {
    Activity context;
    String pkg;
    String time;
    private int icon;
    private boolean isMainActivity;

    public InstallAppDialog(Activity context, String pkg, int icon, String time, boolean isMainActivity) {
        this.context = context;
        this.pkg = pkg;
        this.time = time;
        this.icon = icon;
        this.isMainActivity = isMainActivity;
    }

    @SuppressLint("RestrictedApi")
    public void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(new android.support.v7.view.ContextThemeWrapper(this.context, R.style.AlertDialogCustom));
        builder.setTitle(R.string.install_app);
        String message = context.getString(R.string.install_this_application);
        // For time "3" the message ends with " It will remove ads for 3 day(s).", while a null or
        // empty time leaves the base string.
        if (time != null && !time.isEmpty()) {
            message = message + " It will remove ads for " + this.time + " day(s).";
        }

        builder.setMessage(message).setIcon(icon).setCancelable(false).setPositiveButton("Yes", new InstallYesListener(this)).setNegativeButton("No", new DismissIfAliveListener(this));
        AlertDialog alert = builder.create();
        if (!this.context.isFinishing()) {
            alert.show();
        }
        // The dismiss listener casts the context to MainActivity, so it is attached only when the
        // caller says the context is one.
        if (isMainActivity) {
            alert.setOnDismissListener(new InstallDismissListener(this));
        }
    }
}
