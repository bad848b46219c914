/*
 * Click handler that calls the activity's onRemoveAdButtonClicked with "no_ads", the same key the
 * interstitial's confirm dialog uses.
 */
package com.lanvolio.launcher.activity;

import android.view.View;

class RemoveAdButtonClickListener implements View.OnClickListener {

    final MainActivityInitializer initializer;

    RemoveAdButtonClickListener(MainActivityInitializer initializer) {
        this.initializer = initializer;
    }

    @Override
    public void onClick(View view) {
        initializer.activity.onRemoveAdButtonClicked("no_ads");
    }
}
