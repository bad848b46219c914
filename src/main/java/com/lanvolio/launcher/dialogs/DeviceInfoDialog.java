/*
 * Shows a dialog that cannot be cancelled, in one of two modes chosen by isUsernameInfo. In
 * username mode it generates a device name, shows it, writes it to the activity label and the
 * given preferences, and notifies the callback before the dialog appears. Otherwise it explains
 * removing ads and shows a matching image. Both modes share a single Done button and a dismiss
 * listener that calls MainActivity.setFlags.
 */
package com.lanvolio.launcher.dialogs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;

import com.obrenia.ilauncherteam.R;
import com.lanvolio.launcher.activity.MainActivity;
import com.lanvolio.launcher.callback.SuccessCallback;

import java.util.Random;

public class DeviceInfoDialog {
    Activity context;
    private SuccessCallback deviceNameCallback;
    private SharedPreferences.Editor editor;
    private boolean isUsernameInfo;

    public DeviceInfoDialog(Activity context, boolean isUsernameInfo, SharedPreferences.Editor editor, SuccessCallback deviceNameCallback) {
        this.context = context;
        this.isUsernameInfo = isUsernameInfo;
        this.editor = editor;
        this.deviceNameCallback = deviceNameCallback;
    }

    @SuppressLint("RestrictedApi")
    public void showDialog() {
        View dialogView = this.context.getLayoutInflater().inflate(R.layout.s5, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(new android.support.v7.view.ContextThemeWrapper(this.context, com.lanvolio.launcher.computer.launcher.R.style.AlertDialogCustom));
        ImageView iv_usernameInfo = (ImageView) dialogView.findViewById(com.lanvolio.launcher.computer.launcher.R.id.iv_usernameInfo);
        builder.setCancelable(false);
        builder.setView(dialogView);
        if (this.isUsernameInfo) {
            builder.setTitle("Device Info");

            // nextInt(100) + 1 yields a number from 1 to 100, so names run from FM_1 to FM_100; a
            // draw of 41 gives FM_41.
            int random = new Random().nextInt(100) + 1;


            builder.setMessage(this.context.getString(com.lanvolio.launcher.computer.launcher.R.string.your_device_username_is) + " " + ("FM_" + random) + "\n \n" + this.context.getString(com.lanvolio.launcher.computer.launcher.R.string.you_can_change_device_name));

            ((MainActivity) this.context).tv_userName.setText("FM_" + random);
            // Clearing showUsernameDialog stops CancelUsernameListener from opening this dialog
            // again. commit writes synchronously, before the dialog is built.
            this.editor.putBoolean("showUsernameDialog", false);
            this.editor.putString("username", "FM_" + random);
            this.editor.commit();
            // The callback is optional, and a null one is skipped.
            if (this.deviceNameCallback != null) {
                this.deviceNameCallback.onSuccess();
            }

        } else {
            builder.setTitle("Remove Ads Info");
            builder.setMessage(com.lanvolio.launcher.computer.launcher.R.string.you_can_remove_ads_later);
            // Only this mode sets an image; in username mode, iv_usernameInfo keeps whatever the
            // inflated layout gives it.
            iv_usernameInfo.setImageResource(com.lanvolio.launcher.computer.launcher.R.drawable.remove_ads_info);
        }
        builder.setNegativeButton("Done", new DeviceInfoCancelListener(this));
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        alertDialog.setOnDismissListener(new DeviceInfoDismissListener(this));
    }
}
