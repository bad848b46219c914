/*
 * When a popup menu closes, waits 600 ms on the grid layout's message queue, then has
 * DismissFlagsRunnable call the activity's setFlags.
 */
package com.lanvolio.launcher.activity;

import android.widget.PopupWindow;

class MenuDismissListener implements PopupWindow.OnDismissListener {
	final MainActivity mainActivity;

	MenuDismissListener(MainActivity activity) {
		mainActivity = activity;
	}

	@Override
	public void onDismiss() {
		mainActivity.grid_layout.postDelayed(new DismissFlagsRunnable(this), 600);
	}
}
