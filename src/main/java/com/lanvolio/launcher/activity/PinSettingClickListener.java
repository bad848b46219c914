/*
 * Opens the PIN screen in set mode or change mode. The mode is chosen by comparing the PIN label's
 * current text with the set_pin and change_pin strings, and both modes use request code 14.
 */
package com.lanvolio.launcher.activity;

import android.content.Intent;
import android.view.View;

import com.lanvolio.launcher.computer.launcher.R;

class PinSettingClickListener implements View.OnClickListener {

    final LauncherSettingsActivity activity;

    PinSettingClickListener(LauncherSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // If the text matches neither string, no screen is started, but the transition call below
        // runs either way.
        if (activity.tv_pin_hide_app.getText().toString().equals(activity.getString(R.string.set_pin)))
            activity.startActivityForResult(new Intent(activity, HideAppSetPin.class).putExtra("isSetPin", true), 14);
        else if (activity.tv_pin_hide_app.getText().toString().equals(activity.getString(R.string.change_pin)))
            activity.startActivityForResult(new Intent(activity, HideAppSetPin.class).putExtra("isSetPin", false), 14);

        activity.overridePendingTransition(R.anim.anim_left_in, R.anim.anim_left_out);
    }
}
