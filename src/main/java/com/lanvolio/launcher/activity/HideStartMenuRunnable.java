/*
 * Hides the start menu and its hidden text label, clears any search text, and stops the menu's
 * animation.
 */
package com.lanvolio.launcher.activity;

import android.view.View;

class HideStartMenuRunnable implements Runnable {
    final MainActivity mainActivity;

    HideStartMenuRunnable(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void run() {
        mainActivity.startMenu.setVisibility(View.GONE);
        mainActivity.hidden_start_menu_text.setVisibility(View.GONE);
        // The search bar may not exist yet, so it is cleared only when present.
        if (mainActivity.searchBar != null) mainActivity.searchBar.setText("");
        mainActivity.startMenu.clearAnimation();
    }
}
