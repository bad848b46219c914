/*
 * Dialog button handler that opens the system location settings screen through the tracker's
 * context, shows a long toast if starting it throws, and then cancels the dialog.
 */
package com.lanvolio.launcher.data.weather;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.widget.Toast;

class GpsSettingsClickListener implements DialogInterface.OnClickListener {

    final GpsTracker tracker;

    GpsSettingsClickListener(GpsTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        try {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            tracker.mContext.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(tracker.mContext, "GPS not available",
                    Toast.LENGTH_LONG).show();
        }
        // Runs after both the success path and the toast path, so pressing the button closes the
        // dialog either way.
        dialog.cancel();
    }
}
