/*
 * Forwards a tap to MainActivity.openChromeApp through the initializer's activity reference, and
 * keeps no state of its own.
 */
package com.lanvolio.launcher.activity;

import android.view.View;

class ChromeAppClickListener implements View.OnClickListener {
    final MainActivityInitializer mainActivityInitializer;

    ChromeAppClickListener(MainActivityInitializer mainActivityInitializer) {
        this.mainActivityInitializer = mainActivityInitializer;
    }

    @Override
    public void onClick(View view) {
        mainActivityInitializer.mainActivity.openChromeApp();
    }
}
