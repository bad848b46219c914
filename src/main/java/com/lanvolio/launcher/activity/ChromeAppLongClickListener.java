/*
 * Opens MainActivity's app-change popup for the "chrome" slot with the Chrome drawable. Returning
 * true consumes the long press, so no click follows it.
 */
package com.lanvolio.launcher.activity;

import android.view.View;

import com.lanvolio.launcher.computer.launcher.R;

class ChromeAppLongClickListener implements View.OnLongClickListener {
    final MainActivityInitializer mainActivityInitializer;

    ChromeAppLongClickListener(MainActivityInitializer mainActivityInitializer) {
        this.mainActivityInitializer = mainActivityInitializer;
    }

    @Override
    public boolean onLongClick(View view) {
        mainActivityInitializer.mainActivity.changeAppPopup(view, "chrome", "", "", true, R.drawable.google_chrome);
        return true;
    }
}
