/*
 * Forwards a tap to MainActivity.showHideFragment through the initializer's activity reference,
 * and keeps no state of its own.
 */
package com.lanvolio.launcher.activity;

import android.view.View;

class ShowHideFragmentClickListener implements View.OnClickListener {
    final MainActivityInitializer mainActivityInitializer;

    ShowHideFragmentClickListener(MainActivityInitializer mainActivityInitializer) {
        this.mainActivityInitializer = mainActivityInitializer;
    }

    @Override
    public void onClick(View view) {
        mainActivityInitializer.mainActivity.showHideFragment();
    }
}
