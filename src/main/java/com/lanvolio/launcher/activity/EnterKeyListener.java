/*
 * Hides the soft keyboard and clears the search bar's focus when Enter is pressed, without
 * consuming the key.
 */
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
        // Returning false lets the event continue to other handlers.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            // The key action is not checked, so this runs for both the down and the up event of
            // Enter; running it twice leaves the same state.
            LauncherUtils.hideSoftKeyboard(this.mainActivity, this.mainActivity.searchBar);
            this.mainActivity.searchBar.clearFocus();
        }
        return false;
    }
}
