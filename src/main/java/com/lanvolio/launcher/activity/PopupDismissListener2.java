/*
 * When the popup is dismissed, posts a FlagsResetRunnable on the grid layout to run the activity's
 * setFlags 600 ms later.
 */
package com.lanvolio.launcher.activity;

import android.widget.PopupWindow;

class PopupDismissListener2 implements PopupWindow.OnDismissListener {
    final MainActivity activity;

    PopupDismissListener2(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onDismiss() {
        activity.grid_layout.postDelayed(new FlagsResetRunnable(this), 600L);
    }
}
