/*
 * Builds and shows a Yes/No confirmation for emptying the recycle bin that cannot be cancelled.
 * Yes goes to RecycleBinDeleteListener and No to EmptyRecycleBinCancelListener. Both listeners
 * receive this object, which holds the context and the desktop view for them.
 */
package com.lanvolio.launcher.dialogs;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;

import com.lanvolio.launcher.computer.launcher.R;

import desktop.CustomViews.DesktopView;

public class EmptyRecycleBinDialog {
    Context context;
    DesktopView desktopView;

    public EmptyRecycleBinDialog(Context context, DesktopView desktopView) {
        this.context = context;
        this.desktopView = desktopView;
    }

    @SuppressLint("RestrictedApi")
    public void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(new android.support.v7.view.ContextThemeWrapper(context, R.style.AlertDialogCustom));
        builder.setTitle(R.string.empty_recycle_bin);
        builder.setMessage(R.string.delete_all_files_dialog)
                .setIcon(R.drawable.recycle_bin_filled)
                .setCancelable(false)
                .setPositiveButton("Yes", new RecycleBinDeleteListener(this))
                .setNegativeButton("No", new EmptyRecycleBinCancelListener(this));
        AlertDialog alert = builder.create();
        alert.show();
        // The dismiss listener is attached after show() and runs however the dialog closes.
        alert.setOnDismissListener(new EmptyRecycleBinDismissListener(this));
    }
}
