/*
 * Volley error listener with an empty handler, so a failed request leaves the current state and
 * display unchanged.
 */
package com.lanvolio.launcher.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class VolleyErrorIgnoreListener implements Response.ErrorListener {
	final MainActivity mainActivity;

	VolleyErrorIgnoreListener(MainActivity activity) {
		mainActivity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
	}
}
