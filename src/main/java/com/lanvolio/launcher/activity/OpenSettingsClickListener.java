/*
 * Opens the system Settings screen. If no activity handles the settings action, it logs the error
 * and shows a short toast instead of crashing.
 */
package com.lanvolio.launcher.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

class OpenSettingsClickListener implements View.OnClickListener {
    final LauncherSettingsActivity settingsActivity;

    OpenSettingsClickListener(LauncherSettingsActivity launcherSettingsActivity) {
        this.settingsActivity = launcherSettingsActivity;
    }

    @Override
    public void onClick(View v) {
        try {
            // Only ActivityNotFoundException is caught; any other exception from startActivity
            // still propagates.
            this.settingsActivity.startActivity(new Intent(Settings.ACTION_SETTINGS));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(this.settingsActivity, "Settings not found", Toast.LENGTH_SHORT).show();
        }
    }
}
