/*
 * Stores the toggle's checked state as the hidden-taskbar-icons preference, then sets
 * setHideTaskBarResult on the settings activity.
 */
package com.lanvolio.launcher.activity;

import android.widget.CompoundButton;

import com.lanvolio.launcher.util.LauncherPreferences;

class HiddenTaskbarIconsListener implements CompoundButton.OnCheckedChangeListener {
    final LauncherSettingsActivity settingsActivity;

    HiddenTaskbarIconsListener(LauncherSettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

        if (b) {
            LauncherPreferences.setHiddenTaskbarIcons(settingsActivity, true);
        } else {
            LauncherPreferences.setHiddenTaskbarIcons(settingsActivity, false);
        }

        // The flag is set to true on both checked and unchecked changes, so it records that the
        // setting was touched, not which way it went.
        settingsActivity.setHideTaskBarResult = true;
    }
}
