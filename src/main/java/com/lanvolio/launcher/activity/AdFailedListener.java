/*
 * Ad listener that, when an ad fails to load, empties the container layout it was given, so no
 * leftover ad views stay in it.
 */
package com.lanvolio.launcher.activity;

import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;

class AdFailedListener extends AdListener {
    final LiveWallpaperActivity activity;
    final LinearLayout adContainer;

    AdFailedListener(LiveWallpaperActivity activity, LinearLayout adContainer) {
        this.activity = activity;
        this.adContainer = adContainer;
    }

    @Override
    public void onAdFailedToLoad(int i) {
        super.onAdFailedToLoad(i);
        adContainer.removeAllViews();
    }
}
