package com.lanvolio.launcher.activity;

import com.android.volley.Response;

class WeatherResponseListener implements Response.Listener<String> {
	final double latitude;
	final double longitude;
	final MainActivity mainActivity;

	WeatherResponseListener(MainActivity activity, double d, double d1) {
		mainActivity = activity;
		latitude = d;
		longitude = d1;
	}

	@Override
	public void onResponse(String str) {
		// Parsing and geocoding are moved to a new thread so the Volley callback returns quickly.
		new Thread(new WeatherParseRunnable(this, str)).start();
	}
}
