/*
 * Reloads the main activity's app list on package broadcasts: loadApps(true) after an install and
 * loadApps(false) after a removal; any other action does nothing.
 */
package com.lanvolio.launcher.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PackageChangeReceiver extends BroadcastReceiver {
    final MainActivity activity;

    PackageChangeReceiver(MainActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().matches(Intent.ACTION_PACKAGE_ADDED)) {
            activity.loadApps(true);
        }
        if (intent.getAction().matches(Intent.ACTION_PACKAGE_REMOVED)) {
            activity.loadApps(false);
        }
    }
}
