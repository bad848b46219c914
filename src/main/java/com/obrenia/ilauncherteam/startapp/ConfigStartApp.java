/*
 * Thin wrappers over StartAppAd: one shows an interstitial on demand, and the other passes a back
 * press to StartApp for its exit ad.
 */
package com.obrenia.ilauncherteam.startapp;

import android.app.Activity;

import com.startapp.android.publish.adsCommon.StartAppAd;

public class ConfigStartApp {
    public static void showInterstitial(Activity activity){
        StartAppAd.showAd(activity);
    }

    public static void showExitAds(Activity activity) {
        StartAppAd.onBackPressed(activity);
    }
}
