/*
 * Forwards a tap to MainActivity.openCallApp through the initializer's activity reference, and
 * keeps no state of its own.
 */
package com.lanvolio.launcher.activity;

import android.view.View;

class CallAppClickListener implements View.OnClickListener {
    final MainActivityInitializer mainActivityInitializer;

    CallAppClickListener(MainActivityInitializer mainActivityInitializer) {
        this.mainActivityInitializer = mainActivityInitializer;
    }

    @Override
    public void onClick(View view) {
        mainActivityInitializer.mainActivity.openCallApp();
    }
}
