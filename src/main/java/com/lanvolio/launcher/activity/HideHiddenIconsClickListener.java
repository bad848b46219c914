/*
 * Click handler that sets the hidden-icons panel to GONE with no check, so repeating it on a
 * closed panel changes nothing.
 */
package com.lanvolio.launcher.activity;

import android.view.View;

class HideHiddenIconsClickListener implements View.OnClickListener {
	final MainActivityInitializer mainActivityInitializer;

	HideHiddenIconsClickListener(MainActivityInitializer mainActivityInitializer1) {
		mainActivityInitializer = mainActivityInitializer1;
	}

	@Override
	public void onClick(View view) {
		mainActivityInitializer.mainActivity.ll_hidden_icons.setVisibility(View.GONE);
	}
}
