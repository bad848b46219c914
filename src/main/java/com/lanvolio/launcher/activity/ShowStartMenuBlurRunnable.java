/*
 * Makes the start-menu blur view visible when posted.
 */
package com.lanvolio.launcher.activity;

import android.view.View;

import com.lanvolio.launcher.computer.launcher.R;

class ShowStartMenuBlurRunnable implements Runnable {
    final MainActivity mainActivity;

    ShowStartMenuBlurRunnable(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void run() {
        mainActivity.findViewById(R.id.blurView_start_menu).setVisibility(View.VISIBLE);
    }
}
