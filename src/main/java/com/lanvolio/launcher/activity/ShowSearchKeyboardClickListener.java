/*
 * Focuses MainActivity's search bar and asks the input method service to show the keyboard for it.
 */
package com.lanvolio.launcher.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Asks for the keyboard with SHOW_IMPLICIT, a soft request that the system may ignore.
 */
class ShowSearchKeyboardClickListener implements View.OnClickListener {
    final MainActivity mainActivity;

    ShowSearchKeyboardClickListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        // showSoftInput only works for the view that currently has focus, so focus is requested
        // first.
        this.mainActivity.searchBar.requestFocus();
        ((InputMethodManager) this.mainActivity.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(this.mainActivity.searchBar, InputMethodManager.SHOW_IMPLICIT);
    }
}
