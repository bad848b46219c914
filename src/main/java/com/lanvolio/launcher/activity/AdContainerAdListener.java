package com.lanvolio.launcher.activity;

import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;

/*
  The Class AdContainerAdListener for ad container
 */
class AdContainerAdListener extends AdListener {
    /**
     * Holds the fragment whose ad container this listener manages.
     */
    final FileManagerFragment fileManagerFragment;
    final LinearLayout adContainer;


    AdContainerAdListener(FileManagerFragment fileManagerFragment, LinearLayout adContainer) {
        this.fileManagerFragment = fileManagerFragment;
        this.adContainer = adContainer;
    }


    /**
     * Clears the ad container when the ad fails to load.
     *
     * @param errorCode the load error code
     */
    @Override
    public void onAdFailedToLoad(int errorCode) {
        // The container is emptied so a failed ad leaves no blank space.
        super.onAdFailedToLoad(errorCode);
        adContainer.removeAllViews();
    }

}
