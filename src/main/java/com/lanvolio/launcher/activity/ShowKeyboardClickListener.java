/*
 * Focuses MainActivity's search bar and shows the soft keyboard for it through LauncherUtils.
 */
package com.lanvolio.launcher.activity;

import android.view.View;

import com.lanvolio.launcher.util.LauncherUtils;

class ShowKeyboardClickListener implements View.OnClickListener {
    final MainActivityInitializer initializer;

    ShowKeyboardClickListener(MainActivityInitializer initializer) {
        this.initializer = initializer;
    }

    @Override
    public void onClick(View v) {
        // Focus is requested first so the keyboard opens for the search bar.
        this.initializer.mainActivity.searchBar.requestFocus();
        LauncherUtils.showSoftKeyboard(this.initializer.mainActivity, this.initializer.mainActivity.searchBar);
    }
}
