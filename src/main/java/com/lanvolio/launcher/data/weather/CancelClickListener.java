/*
 * Cancels the dialog when its button is pressed, but only while the tracker's context is not
 * finishing; the button id is ignored.
 */
package com.lanvolio.launcher.data.weather;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

    final GpsTracker tracker;

    CancelClickListener(GpsTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        if (!tracker.mContext.isFinishing()) {
            dialog.cancel();
        }
    }
}
