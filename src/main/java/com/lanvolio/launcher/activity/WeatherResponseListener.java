/*
 * Volley success listener that carries the request's coordinates. It hands the response text to a
 * new thread running WeatherParseRunnable, keeping parsing and geocoding off the callback thread.
 */
package com.lanvolio.launcher.activity;

import com.android.volley.Response;

class WeatherResponseListener implements Response.Listener<String> {
	final double latitude;
	final double longitude;
	final MainActivity mainActivity;

	WeatherResponseListener(MainActivity activity, double latitude, double longitude) {
		mainActivity = activity;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	@Override
	public void onResponse(String str) {
		new Thread(new WeatherParseRunnable(this, str)).start();
	}
}
