/*
 * Confirms a PIN-guarded settings change. If the entered text equals the stored hideAppPin,
 * isChecked is saved either as the show-hidden-apps preference or as the file-manager lock
 * preference. For hidden apps it also sets MainActivity's reload flag. A wrong PIN shows a toast
 * and sets the related checkbox to the opposite of isChecked.
 */
package com.lanvolio.launcher.activity;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.lanvolio.launcher.util.LauncherPreferences;

class PinConfirmClickListener implements DialogInterface.OnClickListener {
    final LauncherSettingsActivity settingsActivity;
    final EditText et_userName;
    final boolean isHideApps;
    final boolean isChecked;

    PinConfirmClickListener(LauncherSettingsActivity launcherSettingsActivity, EditText editText, boolean isHideApps, boolean isChecked) {
        this.settingsActivity = launcherSettingsActivity;
        this.et_userName = editText;
        this.isHideApps = isHideApps;
        this.isChecked = isChecked;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The same stored hideAppPin guards both settings; the comparison is exact and
        // case-sensitive.
        if (this.settingsActivity.sharedPreferences.getString("hideAppPin", "").equals(this.et_userName.getText().toString())) {
            if (this.isHideApps) {
                if (this.isChecked) {
                    LauncherPreferences.setShowHiddenApps(this.settingsActivity, true);
                } else {
                    LauncherPreferences.setShowHiddenApps(this.settingsActivity, false);
                }
                // A static flag on MainActivity signals that the app lists should be rebuilt with
                // the new hidden-app visibility.
                MainActivity.isReloadAppsAgain = true;
            } else if (this.isChecked) {
                LauncherPreferences.setLockFileManager(this.settingsActivity, true);
            } else {
                LauncherPreferences.setLockFileManager(this.settingsActivity, false);
            }
            // Only the success path cancels the dialog itself and returns early.
            dialog.cancel();
            return;
        }
        Toast.makeText(this.settingsActivity, "Pin is incorrect", Toast.LENGTH_SHORT).show();
        // On a wrong PIN the preference is left unchanged, and only the checkbox is reverted, in
        // the same way as PinCancelClickListener.
        if (this.isHideApps) {
            if (this.isChecked) {
                this.settingsActivity.cb_hide_apps.setChecked(false);
                return;
            } else {
                this.settingsActivity.cb_hide_apps.setChecked(true);
                return;
            }
        }
        if (this.isChecked) {
            this.settingsActivity.cb_lock_file_manager.setChecked(false);
        } else {
            this.settingsActivity.cb_lock_file_manager.setChecked(true);
        }
    }
}
