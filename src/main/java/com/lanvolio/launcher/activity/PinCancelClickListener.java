/*
 * Handles the cancel button of the PIN dialog. It undoes the checkbox change, on the hide-apps box
 * or the file-manager lock box depending on isHideApps, then cancels the dialog.
 */
package com.lanvolio.launcher.activity;

import android.content.DialogInterface;

class PinCancelClickListener implements DialogInterface.OnClickListener {
    final LauncherSettingsActivity settingsActivity;
    final boolean isHideApps;
    final boolean isChecked;

    PinCancelClickListener(LauncherSettingsActivity launcherSettingsActivity, boolean isHideApps, boolean isChecked) {
        this.settingsActivity = launcherSettingsActivity;
        this.isHideApps = isHideApps;
        this.isChecked = isChecked;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Each box is set to the opposite of isChecked; for example, isChecked true with
        // isHideApps true unchecks cb_hide_apps.
        if (this.isHideApps) {
            if (this.isChecked) {
                this.settingsActivity.cb_hide_apps.setChecked(false);
            } else {
                this.settingsActivity.cb_hide_apps.setChecked(true);
            }
        } else if (this.isChecked) {
            this.settingsActivity.cb_lock_file_manager.setChecked(false);
        } else {
            this.settingsActivity.cb_lock_file_manager.setChecked(true);
        }
        dialog.cancel();
    }
}
