/*
 * Menu click handler that first hides the MainActivity menu and then opens the launcher settings.
 * It reaches the activity through the MainActivityInitializer.
 */
package com.lanvolio.launcher.activity;

import android.view.View;

class MenuOpenSettingsClickListener implements View.OnClickListener {

    final MainActivityInitializer initializer;

    MenuOpenSettingsClickListener(MainActivityInitializer initializer) {
        this.initializer = initializer;
    }

    @Override
    public void onClick(View view) {
        initializer.activity.hideMenu();
        initializer.activity.openLauncherSettings();

    }
}
