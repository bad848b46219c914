/*
 * Empties the ad container when an ad fails to load, so no failed or blank ad view stays on the
 * settings screen.
 */
package com.lanvolio.launcher.activity;

import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;

class AdFailureListener extends AdListener {
    final LauncherSettingsActivity settingsActivity;
    final LinearLayout adContainer;

    AdFailureListener(LauncherSettingsActivity launcherSettingsActivity, LinearLayout linearLayout) {
        this.settingsActivity = launcherSettingsActivity;
        this.adContainer = linearLayout;
    }

    @Override
    public void onAdFailedToLoad(int i) {
        super.onAdFailedToLoad(i);
        // Every child is removed, not just the ad view, so the container ends up empty whatever
        // else it held.
        this.adContainer.removeAllViews();
    }
}
