package com.lanvolio.launcher.activity;

import android.view.View;

import com.lanvolio.launcher.util.LauncherUtils;

/**
 * Focuses the search bar and shows the keyboard. Focus is requested first so the keyboard attaches
 * to it.
 */
class ShowKeyboardClickListener implements View.OnClickListener {
    final MainActivityInitializer handler;

    ShowKeyboardClickListener(MainActivityInitializer mainEventHandler) {
        this.handler = mainEventHandler;
    }

    @Override
    public void onClick(View v) {
        this.handler.mainActivity.searchBar.requestFocus();
        LauncherUtils.showSoftKeyboard(this.handler.mainActivity, this.handler.mainActivity.searchBar);
    }
}
