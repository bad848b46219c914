package com.google.android.gms.ads;

/**
 * Stand-in for the AdMob AdListener (ads are a service, not rebuilt): a plain stand-in. The
 * AdView and InterstitialAd stand-ins never serve an ad, so a load always ends in
 * onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL).
 */
public abstract class AdListener {

    public AdListener() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
