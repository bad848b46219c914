/*
 * Saves the toggle's checked state as the transparent taskbar preference, then sets
 * isTransparentTaskbar on the settings activity.
 */
package com.lanvolio.launcher.activity;

import android.widget.CompoundButton;

import com.lanvolio.launcher.util.LauncherPreferences;

class TransparentTaskbarListener implements CompoundButton.OnCheckedChangeListener {
    final LauncherSettingsActivity settingsActivity;
    TransparentTaskbarListener(LauncherSettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (b) {
            LauncherPreferences.setTransparentTaskbar(settingsActivity, true);
        } else {
            LauncherPreferences.setTransparentTaskbar(settingsActivity, false);
        }

        // The field becomes true after either change, so it records that the option changed rather
        // than its new value.
        settingsActivity.isTransparentTaskbar = true;
    }
}
