/*
 * Ad listener for the themes screen that removes every child view from the given ad container when
 * the ad fails to load. Successful loads leave the container as it is.
 */
package com.lanvolio.launcher.activity;

import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;

class ThemesAdFailedListener extends AdListener {

    final ThemesActivity activity;

    final LinearLayout adContainer;

    ThemesAdFailedListener(ThemesActivity activity, LinearLayout adContainer) {
        super();
        this.activity = activity;
        this.adContainer = adContainer;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        adContainer.removeAllViews();
    }
}
