/*
 * Handles Done in the device-info dialog by cancelling it; its dismiss listener then calls
 * MainActivity.setFlags.
 */
package com.lanvolio.launcher.dialogs;

import android.content.DialogInterface;

class DeviceInfoCancelListener implements DialogInterface.OnClickListener {
    private final DeviceInfoDialog dialog;

    DeviceInfoCancelListener(DeviceInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
