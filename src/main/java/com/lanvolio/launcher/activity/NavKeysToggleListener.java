/*
 * Asks for confirmation before changing whether nav keys are enabled. When the new checked state
 * differs from the stored preference, a NavKeysConfirmDialog is shown with an enable or disable
 * question, the toggle and the requested state. The preference itself is not written in this
 * listener.
 */
package com.lanvolio.launcher.activity;

import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.lanvolio.launcher.computer.launcher.R;
import com.lanvolio.launcher.dialogs.NavKeysConfirmDialog;
import com.lanvolio.launcher.util.LauncherPreferences;

class NavKeysToggleListener implements CompoundButton.OnCheckedChangeListener {
    final LauncherSettingsActivity settingsActivity;
    final ToggleButton cb_nav_keys;

    NavKeysToggleListener(LauncherSettingsActivity settingsActivity, ToggleButton cb_nav_keys) {
        this.settingsActivity = settingsActivity;
        this.cb_nav_keys = cb_nav_keys;
    }
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // A change that already matches the stored value shows no dialog, so setting the toggle to
        // the stored state never prompts.
        if (LauncherPreferences.getNavKeysEnabled(settingsActivity) != b) {
            if (b) {
                new NavKeysConfirmDialog(settingsActivity, settingsActivity.getString(R.string.do_you_want_to_enable_nav_keys), settingsActivity.getString(R.string.confirmation), cb_nav_keys, true).showDialog();
            } else {
                new NavKeysConfirmDialog(settingsActivity, settingsActivity.getString(R.string.do_you_want_to_disable_nav_keys), settingsActivity.getString(R.string.confirmation), cb_nav_keys, false).showDialog();
            }
        }
    }
}
