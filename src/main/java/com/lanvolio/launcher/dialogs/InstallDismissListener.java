/*
 * Runs MainActivity.setFlags() when the install prompt closes; InstallAppDialog registers it only
 * when its context is a MainActivity.
 */
package com.lanvolio.launcher.dialogs;

import android.content.DialogInterface;

import com.lanvolio.launcher.activity.MainActivity;

class InstallDismissListener implements DialogInterface.OnDismissListener {
    final InstallAppDialog owner;

    InstallDismissListener(InstallAppDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ((MainActivity) this.owner.context).setFlags();
    }
}
