/*
 * Shows a Yes/No prompt with a caller-supplied title and message that only its buttons can close.
 * Once the prompt is on screen, it records in the given preferences editor that the remove-ads
 * prompt has been shown. Yes passes SKU to MainActivity.onRemoveAdButtonClicked, and No opens
 * DeviceInfoDialog only when the title is exactly "Remove Ads".
 */
package com.lanvolio.launcher.dialogs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;

import com.lanvolio.launcher.computer.launcher.R;

public class ConfirmDialog {
    Activity context;
    SharedPreferences.Editor editor;
    String title;
    String SKU;
    private String message;

    public ConfirmDialog(Activity context, String title, String message, String sku, SharedPreferences.Editor editor) {
        this.context = context;
        this.title = title;
        this.message = message;
        SKU = sku;
        this.editor = editor;
    }

    @SuppressLint("RestrictedApi")
    public void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(new android.support.v7.view.ContextThemeWrapper(this.context, R.style.AlertDialogCustom));
        builder.setTitle(title);
        builder.setMessage(message).setCancelable(false).setPositiveButton("Yes", new RemoveAdsYesListener(this)).setNegativeButton("No", new RemoveAdsNoListener(this));
        AlertDialog alert = builder.create();
        // Nothing is shown on a finishing activity, and if show() throws, the flag below is not
        // written.
        if (!this.context.isFinishing()) {
            try {
                alert.show();
                editor.putBoolean("showRemoveAdDialog", false);
                editor.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        alert.setOnDismissListener(new RemoveAdsDismissListener(this));
    }
}
