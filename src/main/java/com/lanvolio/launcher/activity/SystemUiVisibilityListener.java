/*
 * Whenever system UI visibility changes, for example when bars reappear, it calls
 * MainActivity.setFlags to apply the activity's flags again.
 */
package com.lanvolio.launcher.activity;

import android.view.View;

class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    final MainActivity mainActivity;


    SystemUiVisibilityListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }


    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        mainActivity.setFlags();
    }

}
