/*
 * Opens the system screen where notification listener access is granted. If starting that settings
 * activity throws, for example because no activity handles the intent, a long toast says the
 * feature is not supported instead of letting the app crash.
 */
package com.lanvolio.launcher.activity;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

class NotificationAccessClickListener implements View.OnClickListener {

    final LauncherSettingsActivity activity;

    NotificationAccessClickListener(LauncherSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
       try {
            Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
            activity.startActivity(intent);
        } catch (Exception e) {

            Toast.makeText(activity, "Feature not supported", Toast.LENGTH_LONG).show();

        }
    }
}
