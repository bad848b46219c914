/*
 * Delayed task, posted by the LAN tap handler, that calls the file manager fragment's
 * startDiscovering.
 */
package com.lanvolio.launcher.activity;

class StartDiscoveryRunnable implements Runnable {
	final NetworkChildClickListener networkChildClickListener;

	StartDiscoveryRunnable(NetworkChildClickListener networkChildClickListener1) {
		networkChildClickListener = networkChildClickListener1;
	}

	@Override
	public void run() {
		networkChildClickListener.fileManagerFragment.startDiscovering();
	}
}
