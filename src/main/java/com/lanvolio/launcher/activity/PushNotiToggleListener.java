/*
 * Saves the toggle's checked state as the push notification preference through LauncherPreferences
 * on each change. Unlike the taskbar toggles, it sets no flag on the activity.
 */
package com.lanvolio.launcher.activity;

import android.widget.CompoundButton;

import com.lanvolio.launcher.util.LauncherPreferences;

class PushNotiToggleListener implements CompoundButton.OnCheckedChangeListener {
    final LauncherSettingsActivity settingsActivity;
    PushNotiToggleListener(LauncherSettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (b) {
            LauncherPreferences.setPushNotiEnabled(settingsActivity, true);
        } else {
            LauncherPreferences.setPushNotiEnabled(settingsActivity, false);
        }
    }
}
