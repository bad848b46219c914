/*
 * Handles the billing inventory result: on success it marks ads removed when a verified "no_ads"
 * purchase exists, then loads saved data and turns off the wait screen.
 */
package com.lanvolio.launcher.activity;

import android.util.Log;

import com.lanvolio.launcher.util.billing.BillingHelper;
import com.lanvolio.launcher.util.billing.IabResult;
import com.lanvolio.launcher.util.billing.Inventory;
import com.lanvolio.launcher.util.billing.Purchase;

class InventoryQueryListener implements BillingHelper.InventoryListener {

    final MainActivity activity;

    InventoryQueryListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
        Log.d("InAppPurchase", "Query inventory finished.");
        // With no helper the result is dropped without touching the UI.
        if (activity.mHelper == null) return;
        if (result.isFailure()) {
            // On failure the method returns after complain, so loadData and setWaitScreen(false)
            // are not reached.
            activity.complain("Failed to query inventory: " + result);
            return;
        }
        Log.d("InAppPurchase", "Query inventory was successful.");
        Purchase premiumPurchase = inventory.getPurchase("no_ads");
        if ((premiumPurchase != null) && activity.verifyDeveloperPayload(premiumPurchase)) {
            Log.d("InAppPurchase", "We have gas. Consuming it.");
            // isAdRemoved is static, so the change is seen by every reader of
            // MainActivity.isAdRemoved, ThemesActivity among them.
            MainActivity.isAdRemoved = true;
            activity.saveData();
        }
        activity.loadData();
        activity.setWaitScreen(false);
        Log.d("InAppPurchase", "Initial inventory query finished; enabling main UI.");
    }
}
