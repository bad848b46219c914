/*
 * Casts the tracker's context to MainActivity and calls setFlags on every dismissal, so the
 * context must be a MainActivity or a ClassCastException is thrown.
 */
package com.lanvolio.launcher.data.weather;

import android.content.DialogInterface;

import com.lanvolio.launcher.activity.MainActivity;

class DismissListener implements DialogInterface.OnDismissListener  {

    final GpsTracker tracker;

    DismissListener(GpsTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ((MainActivity) tracker.mContext).setFlags();
    }

}
