package com.lanvolio.launcher.activity;

import android.view.View;

import com.lanvolio.launcher.computer.launcher.R;

/**
 * Long press on the messages tile opens the app popup for "message" with the sms icon.
 */
class MessageAppLongClickListener implements View.OnLongClickListener {
    final MainActivityInitializer mainActivityInitializer;

    MessageAppLongClickListener(MainActivityInitializer mainActivityInitializer) {
        this.mainActivityInitializer = mainActivityInitializer;
    }

    @Override
    public boolean onLongClick(View view) {
        mainActivityInitializer.mainActivity.changeAppPopup(view, "message", "", "", true, R.drawable.sms);
        // The long press is consumed, so lifting the finger does not also open the app.
        return true;
    }
}
