package com.lanvolio.launcher.activity;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class DateSettingsLongClickListener implements View.OnLongClickListener{

    final MainActivityInitializer mainActivityInitializer;

    DateSettingsLongClickListener(MainActivityInitializer mainActivityInitializer) {
        this.mainActivityInitializer =mainActivityInitializer;
    }

    @Override
    public boolean onLongClick(View v) {
        try {
            // Wrapped because some devices have no date settings screen; true keeps the click from
            // also toggling the calendar.
            mainActivityInitializer.activity.startActivity(new Intent(Settings.ACTION_DATE_SETTINGS));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
}
