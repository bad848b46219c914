/*
 * Click handler that calls hideMenu only while the start menu is VISIBLE, so a tap while the menu
 * is closed does nothing.
 */
package com.lanvolio.launcher.activity;

import android.view.View;

class HideStartMenuClickListener implements View.OnClickListener {
	final MainActivityInitializer mainActivityInitializer;

	HideStartMenuClickListener(MainActivityInitializer mainActivityInitializer1) {
		mainActivityInitializer = mainActivityInitializer1;
	}

	@Override
	public void onClick(View view) {
		if (mainActivityInitializer.mainActivity.startMenu.getVisibility() == View.VISIBLE) {
			mainActivityInitializer.mainActivity.hideMenu();
		}
	}
}
