/*
 * Saves the recent-apps checkbox state to launcher preferences and records on the settings
 * activity that the setting changed.
 */
package com.lanvolio.launcher.activity;

import android.widget.CompoundButton;

import com.lanvolio.launcher.util.LauncherPreferences;

class RecentAppsCheckListener implements CompoundButton.OnCheckedChangeListener {
    final LauncherSettingsActivity settingsActivity;

    RecentAppsCheckListener(LauncherSettingsActivity launcherSettingsActivity) {
        this.settingsActivity = launcherSettingsActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (b) {
            LauncherPreferences.setRecentAppsEnabled(this.settingsActivity, true);
        } else {
            LauncherPreferences.setRecentAppsEnabled(this.settingsActivity, false);
        }
        // This is set to true on every toggle, including a toggle back, so it records that a
        // change happened rather than which way.
        this.settingsActivity.showHideRecentApps = true;
    }
}
