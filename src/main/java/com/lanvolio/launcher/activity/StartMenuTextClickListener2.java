package com.lanvolio.launcher.activity;

import android.view.View;

import com.lanvolio.launcher.util.LauncherUtils;

/**
 * Toggles the start-menu text, then focuses the search bar and opens the keyboard.
 */
class StartMenuTextClickListener2 implements View.OnClickListener {
    final MainActivityInitializer handler;

    StartMenuTextClickListener2(MainActivityInitializer mainEventHandler) {
        this.handler = mainEventHandler;
    }

    @Override
    public void onClick(View v) {
        this.handler.mainActivity.showHideStartMenuText();
        this.handler.mainActivity.searchBar.requestFocus();
        LauncherUtils.showSoftKeyboard(this.handler.mainActivity, this.handler.mainActivity.searchBar);
    }
}
