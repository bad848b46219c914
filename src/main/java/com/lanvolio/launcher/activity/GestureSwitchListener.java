/*
 * Keeps the gesture preference in step with a settings switch.
 */
package com.lanvolio.launcher.activity;

import android.widget.CompoundButton;

import com.lanvolio.launcher.util.LauncherPreferences;

class GestureSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final LauncherSettingsActivity launcherSettingsActivity;

    GestureSwitchListener(LauncherSettingsActivity launcherSettingsActivity) {
        this.launcherSettingsActivity = launcherSettingsActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Both branches store the new checked state, so after each toggle the preference equals
        // the switch position.
        if (isChecked) {
            LauncherPreferences.setGestureEnabled(launcherSettingsActivity,true);
        } else {
            LauncherPreferences.setGestureEnabled(launcherSettingsActivity,false);
        }
    }
}
