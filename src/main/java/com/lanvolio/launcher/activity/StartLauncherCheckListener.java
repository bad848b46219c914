/*
 * Checkbox handler that copies the box's new checked state straight into the start launcher
 * preference: true when checked and false when cleared.
 */
package com.lanvolio.launcher.activity;

import android.widget.CompoundButton;

import com.lanvolio.launcher.util.LauncherPreferences;

class StartLauncherCheckListener implements CompoundButton.OnCheckedChangeListener {
    final LauncherSettingsActivity settingsActivity;

    StartLauncherCheckListener(LauncherSettingsActivity activity) {
        this.settingsActivity = activity;
    }


    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Both branches write the setting, so every toggle updates it.
        if (b)
            LauncherPreferences.setStartLauncherEnabled(settingsActivity, true);
        else
            LauncherPreferences.setStartLauncherEnabled(settingsActivity, false);
    }
}
