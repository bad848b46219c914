/*
 * Toggles the action center from its button. It first closes the start menu, hidden icons and
 * calendar when each is VISIBLE, and always calls hideContacts and hideCortana. As a result, only
 * the action center can remain open.
 */
package com.lanvolio.launcher.activity;

import android.view.View;

class ToggleActionCenterClickListener implements View.OnClickListener {
	final MainActivityInitializer mainActivityInitializer;

	ToggleActionCenterClickListener(MainActivityInitializer mainActivityInitializer1) {
		mainActivityInitializer = mainActivityInitializer1;
	}

	@Override
	public void onClick(View v) {
		if (mainActivityInitializer.mainActivity.startMenu.getVisibility() == View.VISIBLE) {
			mainActivityInitializer.mainActivity.hideMenu();
		}
		if (mainActivityInitializer.mainActivity.ll_hidden_icons.getVisibility() == View.VISIBLE) {
			mainActivityInitializer.mainActivity.ll_hidden_icons.setVisibility(View.GONE);
		}
		if (mainActivityInitializer.mainActivity.ll_hidden_calendar.getVisibility() == View.VISIBLE) {
			mainActivityInitializer.mainActivity.hideCalendar();
		}

		mainActivityInitializer.mainActivity.hideContacts();
		mainActivityInitializer.mainActivity.hideCortana();

		// Only GONE counts as closed, so an INVISIBLE action center is treated as open and hidden
		// again.
		if (mainActivityInitializer.mainActivity.ll_action_center.getVisibility() == View.GONE) {
			mainActivityInitializer.mainActivity.showActionCenterMenu();
		} else {
			mainActivityInitializer.mainActivity.hideActionCenterMenu();
		}
	}
}
