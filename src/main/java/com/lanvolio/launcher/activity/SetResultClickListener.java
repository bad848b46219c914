/*
 * Click handler that forwards every click to the settings activity's setResult, ignoring which
 * view was clicked.
 */
package com.lanvolio.launcher.activity;

import android.view.View;

class SetResultClickListener implements View.OnClickListener {

    final LauncherSettingsActivity activity;

    SetResultClickListener(LauncherSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.setResult();
    }
}
