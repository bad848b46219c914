/*
 * Broadcast receiver that, for any intent it is registered for, calls showAddresses() on the
 * MainActivity it was built with.
 */
package com.lanvolio.launcher.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AddressesReceiver extends BroadcastReceiver {
    final MainActivity activity;

    AddressesReceiver(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public void onReceive(Context context, Intent intent) {
        this.activity.showAddresses();
    }
}
