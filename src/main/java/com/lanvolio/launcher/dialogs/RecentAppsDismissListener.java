/*
 * When the recent apps dialog closes, by a tap or otherwise, calls setFlags on its context, which
 * must be a MainActivity.
 */
package com.lanvolio.launcher.dialogs;

import android.content.DialogInterface;

import com.lanvolio.launcher.activity.MainActivity;

class RecentAppsDismissListener implements DialogInterface.OnDismissListener {

    final RecentAppsDialog recentAppsDialog;

    RecentAppsDismissListener(RecentAppsDialog recentAppsDialog) {
        this.recentAppsDialog = recentAppsDialog;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        ((MainActivity) recentAppsDialog.context).setFlags();
    }
}
