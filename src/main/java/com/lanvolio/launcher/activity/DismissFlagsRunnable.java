/*
 * Deferred task that calls the main activity's setFlags, reached through the menu dismiss listener
 * that posts it.
 */
package com.lanvolio.launcher.activity;

class DismissFlagsRunnable implements Runnable {
	final MenuDismissListener menuDismissListener;

	DismissFlagsRunnable(MenuDismissListener menuDismissListener1) {
		menuDismissListener = menuDismissListener1;
	}

	@Override
	public void run() {
		menuDismissListener.mainActivity.setFlags();
	}
}
