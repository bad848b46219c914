/*
 * Writes the toggle's checked state to LauncherPreferences as the Fahrenheit unit setting on each
 * change. Checked stores true and unchecked stores false, with the settings activity passed as the
 * context.
 */
package com.lanvolio.launcher.activity;

import android.widget.CompoundButton;

import com.lanvolio.launcher.util.LauncherPreferences;

class FahrenheitToggleListener implements CompoundButton.OnCheckedChangeListener {
    final LauncherSettingsActivity settingsActivity;
    FahrenheitToggleListener(LauncherSettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

        if (b) {
            LauncherPreferences.setFahrenheitUnit(settingsActivity, true);
        } else {
            LauncherPreferences.setFahrenheitUnit(settingsActivity, false);
        }
    }
}
