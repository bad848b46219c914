/*
 * Launches the stored intent when the default-launcher dialog is confirmed, and falls back to
 * SetDefaultLauncher.setDefLauncher if that launch throws.
 */
package com.lanvolio.launcher.activity;

import android.content.DialogInterface;
import android.content.Intent;

class DefaultLauncherDialogListener implements DialogInterface.OnClickListener {
    final SetDefaultLauncher setDefaultLauncher;
    final Intent intent;

    DefaultLauncherDialogListener(SetDefaultLauncher setDefaultLauncher, Intent intent) {
        this.setDefaultLauncher = setDefaultLauncher;
        this.intent = intent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            // The flags start the target in a new, cleared task that stays out of the recents
            // list.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            setDefaultLauncher.activity.startActivity(intent);
        } catch (Exception e) {
            // Any exception from setting flags or starting the activity, such as no activity
            // handling the intent, leads to this fallback.
            setDefaultLauncher.setDefLauncher(setDefaultLauncher.activity);
        }
    }
}
