package com.lanvolio.launcher.activity;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * The flag value 1 is SHOW_IMPLICIT, a soft request that the system may ignore.
 */
class ShowSearchKeyboardClickListener implements View.OnClickListener {
    final MainActivity mainActivity;

    ShowSearchKeyboardClickListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        this.mainActivity.searchBar.requestFocus();
        ((InputMethodManager) this.mainActivity.getApplicationContext().getSystemService("input_method")).showSoftInput(this.mainActivity.searchBar, 1);
    }
}
