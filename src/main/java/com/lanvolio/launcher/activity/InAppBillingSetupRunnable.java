/*
 * Creates the activity's billing helper from a Base64 public key string and starts its setup. An
 * IabSetupListener built with this runnable receives the outcome.
 */
package com.lanvolio.launcher.activity;

import com.lanvolio.launcher.util.billing.BillingHelper;

class InAppBillingSetupRunnable implements Runnable {
	final MainActivityInitializer mainActivityInitializer;
	final MainActivityInitializer initializer;

	InAppBillingSetupRunnable(MainActivityInitializer mainActivityInitializer1) {
		mainActivityInitializer = mainActivityInitializer1;
		initializer = mainActivityInitializer1;
	}

	@Override
	public void run() {
		String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

		// mHelper is stored on the activity before startSetup, so the listener can reach it
		// through this runnable's initializer.
		mainActivityInitializer.mainActivity.mHelper = new BillingHelper(mainActivityInitializer.mainActivity,
			base64EncodedPublicKey);
		mainActivityInitializer.mainActivity.mHelper.startSetup(new IabSetupListener(this));
	}
}
