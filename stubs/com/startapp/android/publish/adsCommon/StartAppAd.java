package com.startapp.android.publish.adsCommon;

import android.content.Context;

/**
 * Stand-in for StartApp's StartAppAd (ads are a service, not rebuilt): a plain stand-in. No ad is
 * ever served, so showAd and the exit ad on back press show nothing.
 */
public final class StartAppAd {

    private StartAppAd() {
    }

    public static void disableAutoInterstitial() {
    }

    public static void disableSplash() {
    }

    public static void showAd(Context context) {
    }

    public static void onBackPressed(Context context) {
    }
}
