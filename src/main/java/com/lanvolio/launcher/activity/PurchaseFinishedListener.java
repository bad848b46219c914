/*
 * Handles the end of a purchase flow: failed or unverified purchases clear the wait screen, and a
 * verified "no_ads" purchase sets the static ad flag, saves it and removes ads.
 */
package com.lanvolio.launcher.activity;

import android.util.Log;

import com.lanvolio.launcher.util.billing.BillingHelper;
import com.lanvolio.launcher.util.billing.IabResult;
import com.lanvolio.launcher.util.billing.Purchase;

class PurchaseFinishedListener implements BillingHelper.PurchaseListener {

    final MainActivity activity;

    PurchaseFinishedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
        Log.d("InAppPurchase", "Purchase finished: " + result + ", purchase: "
                + purchase);

        if (activity.mHelper == null) return;
        // A failure only clears the wait screen, with no message to the user.
        if (result.isFailure()) {
            activity.setWaitScreen(false);
            return;
        }
        if (!activity.verifyDeveloperPayload(purchase)) {
            activity.complain("Error purchasing. Authenticity verification failed.");
            activity.setWaitScreen(false);
            return;
        }
        Log.d("InAppPurchase", "Purchase successful.");
        // For any other product id nothing happens and the wait screen is not cleared here.
        if (purchase.getSku().equals("no_ads")) {
            MainActivity.isAdRemoved = true;
            activity.saveData();
            activity.removeAds();
        }
    }
}
