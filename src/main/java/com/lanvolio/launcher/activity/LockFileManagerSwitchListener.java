/*
 * Locks the file manager with the same PIN used for hidden apps, stored under "hideAppPin", and
 * acts only when the switch differs from the stored preference. Turning it on asks for the PIN. If
 * none is saved, it resets the switch and opens PIN setup instead. Turning it off asks for the PIN
 * before unlocking.
 */
package com.lanvolio.launcher.activity;

import android.content.Intent;
import android.widget.CompoundButton;

import com.lanvolio.launcher.computer.launcher.R;
import com.lanvolio.launcher.util.LauncherPreferences;

class LockFileManagerSwitchListener implements CompoundButton.OnCheckedChangeListener {

    final LauncherSettingsActivity activity;

    LockFileManagerSwitchListener(LauncherSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The reset to false below comes back here matching the stored false, so it is ignored.
        if (LauncherPreferences.getLockFileManager(activity) != isChecked) {
            if (isChecked && !activity.sharedPreferences.getString("hideAppPin", "").equals("")) {
                ///ask pin
                activity.takePinToShowHiddenApps(false, "Please enter your pin to lock file manager", true);
            } else if (isChecked && activity.sharedPreferences.getString("hideAppPin", "").equals("")) {
                activity.cb_lock_file_manager.setChecked(false);
                ///ask to set pin
                activity.startActivityForResult(new Intent(activity, HideAppSetPin.class).putExtra("isSetPin", true), 14);
                activity.overridePendingTransition(R.anim.anim_left_in, R.anim.anim_left_out);
            } else {
                ///ask pin and then unlock file manager
                activity.takePinToShowHiddenApps(false, "Please enter your pin to unlock file manager", isChecked);
            }
        }
    }
}
