/*
 * Puts the settings switch that shows hidden apps behind a PIN, and acts only when the switch
 * differs from the stored preference. Turning it on asks for the saved PIN. If no PIN is saved
 * under "hideAppPin", it resets the switch and opens the PIN setup screen instead. Turning it off
 * also asks for the PIN.
 */
package com.lanvolio.launcher.activity;

import android.content.Intent;
import android.widget.CompoundButton;

import com.lanvolio.launcher.computer.launcher.R;
import com.lanvolio.launcher.util.LauncherPreferences;

class HiddenAppsSwitchListener implements CompoundButton.OnCheckedChangeListener {

    final LauncherSettingsActivity activity;

    HiddenAppsSwitchListener(LauncherSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // The reset to false below comes back here matching the stored false, so it is ignored
        // rather than handled again.
        if (LauncherPreferences.getShowHiddenApps(activity) != isChecked) {
            if (isChecked && !activity.sharedPreferences.getString("hideAppPin", "").equals("")) {
                ///ask pin
                activity.takePinToShowHiddenApps(true, "Please enter your pin to show the hidden apps.", true);
            } else if (isChecked && activity.sharedPreferences.getString("hideAppPin", "").equals("")) {
                activity.cb_hide_apps.setChecked(false);
                ///ask to set pin
                activity.startActivityForResult(new Intent(activity, HideAppSetPin.class).putExtra("isSetPin", true), 14);
                activity.overridePendingTransition(R.anim.anim_left_in, R.anim.anim_left_out);

            } else {

                ///ask pin and then hide the hidden apps
                activity.takePinToShowHiddenApps(true, "Please enter your pin to hide the hidden apps.", isChecked);
            }

        }
    }
}
