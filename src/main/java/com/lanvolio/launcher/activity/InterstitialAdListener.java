/*
 * Listens to an interstitial ad. When the ad closes, it requests a new one and shows a remove-ads
 * confirm dialog while "showRemoveAdDialog" is true, which is the default. It then sets the
 * activity's flags again 600 ms later.
 */
package com.lanvolio.launcher.activity;

import com.google.android.gms.ads.AdListener;
import com.lanvolio.launcher.dialogs.ConfirmDialog;

class InterstitialAdListener extends AdListener {

    final MainActivity activity;

    InterstitialAdListener(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        activity.requestNewInterstitial();
        if (activity.sharedPreferences.getBoolean("showRemoveAdDialog", true)) {
            ConfirmDialog adDialog =
                    new ConfirmDialog(activity, "Remove Ads", "Do you want to remove ads?", "no_ads", activity.editor);
            adDialog.showDialog();
        }

        activity.grid_layout.postDelayed(new SetFlagsRunnable4(this), 600);


    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);

    }
}
