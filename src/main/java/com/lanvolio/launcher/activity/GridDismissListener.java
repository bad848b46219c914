/*
 * When the grid popup is dismissed, posts SetFlagsRunnable2 on the grid layout and runs it 600 ms
 * later, passing this listener to it.
 */
package com.lanvolio.launcher.activity;

import android.widget.PopupWindow;

class GridDismissListener implements PopupWindow.OnDismissListener {
    final MainActivity mainActivity;

    GridDismissListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onDismiss() {
        mainActivity.grid_layout.postDelayed(new SetFlagsRunnable2(this), 600);
    }
}
