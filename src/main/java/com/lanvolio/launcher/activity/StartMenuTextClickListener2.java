/*
 * Toggles the start menu text with showHideStartMenuText, then focuses the search bar and shows
 * the soft keyboard for it.
 */
package com.lanvolio.launcher.activity;

import android.view.View;

import com.lanvolio.launcher.util.LauncherUtils;

class StartMenuTextClickListener2 implements View.OnClickListener {
    final MainActivityInitializer initializer;

    StartMenuTextClickListener2(MainActivityInitializer initializer) {
        this.initializer = initializer;
    }

    @Override
    public void onClick(View v) {
        this.initializer.mainActivity.showHideStartMenuText();
        // Focus comes before showSoftKeyboard so the keyboard opens for the search bar.
        this.initializer.mainActivity.searchBar.requestFocus();
        LauncherUtils.showSoftKeyboard(this.initializer.mainActivity, this.initializer.mainActivity.searchBar);
    }
}
