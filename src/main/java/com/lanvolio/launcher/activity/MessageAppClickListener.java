/*
 * Forwards a tap to MainActivity.openMessageApp through the initializer's activity reference, and
 * keeps no state of its own.
 */
package com.lanvolio.launcher.activity;

import android.view.View;

class MessageAppClickListener implements View.OnClickListener {
    final MainActivityInitializer mainActivityInitializer;

    MessageAppClickListener(MainActivityInitializer mainActivityInitializer) {
        this.mainActivityInitializer = mainActivityInitializer;
    }

    @Override
    public void onClick(View view) {
        mainActivityInitializer.mainActivity.openMessageApp();
    }
}
