/*
 * Toggles the start menu from its button, after closing the action center, hidden icons, calendar,
 * Cortana and contacts panels. Opening goes through ShowMenuCountDownTimer rather than a direct
 * call, while closing calls hideMenu.
 */
package com.lanvolio.launcher.activity;

import android.graphics.Color;
import android.view.View;

import com.lanvolio.launcher.computer.launcher.R;

class ToggleStartMenuClickListener implements View.OnClickListener {
	final MainActivityInitializer mainActivityInitializer;

	ToggleStartMenuClickListener(MainActivityInitializer mainActivityInitializer1) {
		mainActivityInitializer = mainActivityInitializer1;
	}

	@Override
	public void onClick(View v) {
		int delay = 0;
		if (mainActivityInitializer.mainActivity.ll_action_center.getVisibility() == View.VISIBLE) {
			mainActivityInitializer.mainActivity.hideActionCenterMenu();
			// The opening timer gets 250 instead of 0 only when the action center was open and is
			// being hidden in this same tap.
			delay = 250;
		}
		if (mainActivityInitializer.mainActivity.ll_hidden_icons.getVisibility() == View.VISIBLE) {
			mainActivityInitializer.mainActivity.ll_hidden_icons.setVisibility(View.GONE);
		}
		if (mainActivityInitializer.mainActivity.ll_hidden_calendar.getVisibility() == View.VISIBLE) {
			mainActivityInitializer.mainActivity.hideCalendar();
		}

		mainActivityInitializer.mainActivity.hideCortana();
		mainActivityInitializer.mainActivity.hideContacts();

		if (mainActivityInitializer.mainActivity.startMenu.getVisibility() == View.GONE) {
			new ShowMenuCountDownTimer(this, delay, 100).start();
			// The icon strip's background turns transparent at once, while the menu itself opens
			// through the timer.
			mainActivityInitializer.mainActivity.findViewById(R.id.visible_start_menu_icons).setBackgroundColor(Color.TRANSPARENT);
		} else {
			mainActivityInitializer.mainActivity.hideMenu();
		}
	}
}
