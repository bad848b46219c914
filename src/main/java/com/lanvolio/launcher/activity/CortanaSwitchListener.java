/*
 * Writes the state of a settings switch into the Cortana-enabled preference. It then marks the
 * settings activity so that it knows the Cortana view must be shown or hidden.
 */
package com.lanvolio.launcher.activity;

import android.widget.CompoundButton;

import com.lanvolio.launcher.util.LauncherPreferences;

class CortanaSwitchListener implements CompoundButton.OnCheckedChangeListener {

    final LauncherSettingsActivity activity;

    CortanaSwitchListener(LauncherSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            LauncherPreferences.setCortanaEnabled(activity, true);
        } else {
            LauncherPreferences.setCortanaEnabled(activity, false);
        }
        activity.showHideCortana = true;
    }
}
