/*
 * Calls MainActivity.setFlags once the device-info dialog is dismissed. The stored context must be
 * a MainActivity, or the cast throws.
 */
package com.lanvolio.launcher.dialogs;

import android.content.DialogInterface;

import com.lanvolio.launcher.activity.MainActivity;

class DeviceInfoDismissListener implements DialogInterface.OnDismissListener {
    private final DeviceInfoDialog dialog;

    DeviceInfoDismissListener(DeviceInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog2) {
        ((MainActivity) this.dialog.context).setFlags();
    }
}
