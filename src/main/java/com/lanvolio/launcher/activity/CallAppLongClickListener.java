package com.lanvolio.launcher.activity;

import android.view.View;

import com.lanvolio.launcher.computer.launcher.R;

/**
 * Long press on the phone tile opens the app popup for "call" with the phone icon.
 */
class CallAppLongClickListener implements View.OnLongClickListener {
    final MainActivityInitializer mainActivityInitializer;

    CallAppLongClickListener(MainActivityInitializer mainActivityInitializer) {
        this.mainActivityInitializer = mainActivityInitializer;
    }

    @Override
    public boolean onLongClick(View view) {
        mainActivityInitializer.mainActivity.changeAppPopup(view, "call", "", "", true, R.drawable.phone);
        // The long press is consumed, so lifting the finger does not also open the app.
        return true;
    }
}
