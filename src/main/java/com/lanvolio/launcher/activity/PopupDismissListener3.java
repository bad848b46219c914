/*
 * When the popup closes, waits 600 ms through grid_layout and then runs a task that reapplies the
 * activity's flags.
 */
package com.lanvolio.launcher.activity;

import android.widget.PopupWindow;

class PopupDismissListener3 implements PopupWindow.OnDismissListener {
    final MainActivity mainActivity;


    PopupDismissListener3(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }


    @Override
    public void onDismiss() {
        mainActivity.grid_layout.postDelayed(new NestedSetFlagsRunnable(this), 600L);
    }

}
