/*
 * Deferred task that calls the main activity's setFlags through the grid dismiss listener that
 * holds it.
 */
package com.lanvolio.launcher.activity;

class SetFlagsRunnable2 implements Runnable {
	final GridDismissListener gridDismissListener;

	SetFlagsRunnable2(GridDismissListener gridDismissListener1) {
		gridDismissListener = gridDismissListener1;
	}

	@Override
	public void run() {
		gridDismissListener.mainActivity.setFlags();
	}
}
