/*
 * Checkbox handler that stores the blur setting in launcher preferences, together with an opacity
 * string that matches it.
 */
package com.lanvolio.launcher.activity;

import android.widget.CompoundButton;

import com.lanvolio.launcher.util.LauncherPreferences;

class BlurCheckListener implements CompoundButton.OnCheckedChangeListener {

    final LauncherSettingsActivity settingsActivity;

    BlurCheckListener(LauncherSettingsActivity activity) {
        this.settingsActivity = activity;
    }


    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (b) {
            LauncherPreferences.setBlurEnabled(settingsActivity, true);
            // When checked, the opacity comes from characters 1 and 2 of startmenu_color, so
            // "#80FF0000" gives "80"; a missing or empty colour falls back to "77".
            if (settingsActivity.sharedPreferences.getString("startmenu_color", "").isEmpty() == true) {
                LauncherPreferences.setBlurOpacity(settingsActivity, "77");
            } else {
                LauncherPreferences.setBlurOpacity(settingsActivity, settingsActivity.sharedPreferences.getString("startmenu_color", "77").substring(1, 3));
            }
        } else {
            LauncherPreferences.setBlurEnabled(settingsActivity, false);
            // When unchecked, the opacity is fixed at "DD".
            LauncherPreferences.setBlurOpacity(settingsActivity, "DD");
        }
        // The activity flag is set to true after either branch.
        settingsActivity.isBlurEnabled = true;
    }
}
