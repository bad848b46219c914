/*
 * Click handler that closes the action center only while it is VISIBLE, so taps made while it is
 * hidden do nothing.
 */
package com.lanvolio.launcher.activity;

import android.view.View;

class HideActionCenterClickListener implements View.OnClickListener {
	final MainActivityInitializer mainActivityInitializer;

	HideActionCenterClickListener(MainActivityInitializer mainActivityInitializer1) {
		mainActivityInitializer = mainActivityInitializer1;
	}

	@Override
	public void onClick(View view) {
		if (mainActivityInitializer.mainActivity.ll_action_center.getVisibility() == View.VISIBLE) {
			mainActivityInitializer.mainActivity.hideActionCenterMenu();
		}
	}
}
