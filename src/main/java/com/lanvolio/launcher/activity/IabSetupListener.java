package com.lanvolio.launcher.activity;

import android.content.IntentFilter;
import android.util.Log;

import com.lanvolio.launcher.util.billing.BillingBroadcastReceiver;
import com.lanvolio.launcher.util.billing.BillingHelper.IabAsyncInProgressException;
import com.lanvolio.launcher.util.billing.BillingHelper.IabSetupFinishedListener;
import com.lanvolio.launcher.util.billing.IabResult;

/**
 * Finishes billing setup: on success it listens for purchase updates and asks for the owned items.
 */
class IabSetupListener implements IabSetupFinishedListener {
    final InAppBillingSetupRunnable setupRunnable;


    IabSetupListener(InAppBillingSetupRunnable setupRunnable) {
        this.setupRunnable = setupRunnable;
    }


    // Callback for when setup process is complete
    @Override
    public void onIabSetupFinished(IabResult result) {
        Log.d("InAppPurchase", "Setup finished.");

        // On failure the user is told and no receiver or inventory query is set up.
        if (!result.isSuccess()) {
            // There was a problem.
            setupRunnable.initializer.mainActivity.complain("Problem setting up in-app billing: " + result);
            return;
        }

        // Quit if the billing helper is no longer available.
        if (setupRunnable.initializer.mainActivity.mHelper == null)
            return;

        // Listen for purchase update broadcasts from the store.
        setupRunnable.initializer.mainActivity.mBroadcastReceiver = new BillingBroadcastReceiver(setupRunnable.initializer.mainActivity);
        // The receiver is registered before querying so purchase updates that arrive during the
        // query are not missed.
        IntentFilter broadcastFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
        setupRunnable.initializer.mainActivity.registerReceiver(setupRunnable.initializer.mainActivity.mBroadcastReceiver, broadcastFilter);
        // IAB is fully set up. Now, let's get an inventory of stuff we own.
        Log.d("InAppPurchase", "Setup successful. Querying inventory.");
        try {
            // Only one async billing operation may run at a time; a second one throws and is
            // reported instead of queued.
            setupRunnable.initializer.mainActivity.mHelper.queryInventoryAsync(setupRunnable.initializer.mainActivity.mGotInventoryListener);
        } catch (IabAsyncInProgressException e) {
            setupRunnable.initializer.mainActivity.complain("Error querying inventory. Another async operation in progress.");
        }
    }

}
