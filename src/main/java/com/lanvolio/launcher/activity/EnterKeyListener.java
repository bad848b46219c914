package com.lanvolio.launcher.activity;

import android.view.KeyEvent;
import android.view.View;

import com.lanvolio.launcher.util.LauncherUtils;

class EnterKeyListener implements View.OnKeyListener {
    final MainActivity mainActivity;

    EnterKeyListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Key code 66 is KEYCODE_ENTER. Returning false lets the event continue to other handlers.
        if (event.getKeyCode() == 66) {
            LauncherUtils.hideSoftKeyboard(this.mainActivity, this.mainActivity.searchBar);
            this.mainActivity.searchBar.clearFocus();
        }
        return false;
    }
}
