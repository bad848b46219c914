package com.lanvolio.launcher.util.billing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanvolio.launcher.activity.MainActivity;

/**
 * Gets the store's "purchases updated" broadcast and queries the owned items again, so a purchase
 * made outside the app is seen.
 */
public class BillingBroadcastReceiver extends BroadcastReceiver {

    private final MainActivity mainActivity;

    public BillingBroadcastReceiver(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // With no helper on the activity, the broadcast is dropped.
        if (mainActivity.mHelper == null) return;
        try {
            // Only one billing operation may run at a time. A query or purchase already running
            // makes this throw, and the user is told instead.
            mainActivity.mHelper.queryInventoryAsync(mainActivity.mGotInventoryListener);
        } catch (BillingHelper.IabAsyncInProgressException e) {
            mainActivity.complain("Error querying inventory. Another async operation in progress.");
        }
    }
}
