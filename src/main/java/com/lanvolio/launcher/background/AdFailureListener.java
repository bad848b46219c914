/*
 * Ad listener for the wallpaper screen's banner: when an ad fails to load, it removes all child
 * views from the given ad container and leaves the container empty.
 */
package com.lanvolio.launcher.background;

import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;

class AdFailureListener extends AdListener
{
    final BackgroundSelection selection;
    final LinearLayout adContainer;

    AdFailureListener(BackgroundSelection selection, LinearLayout adContainer) {
        super();
        this.selection = selection;
        this.adContainer = adContainer;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        adContainer.removeAllViews();
    }
}
