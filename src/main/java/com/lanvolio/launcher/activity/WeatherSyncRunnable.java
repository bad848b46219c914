/*
 * Decides whether to fetch weather for the GPS position. It syncs when forced or when no
 * weather_date is saved; otherwise it syncs only when calculateTimeDifference reports more than 30
 * since the last save.
 */
package com.lanvolio.launcher.activity;

import static com.lanvolio.launcher.util.LauncherUtils.calculateTimeDifference;

class WeatherSyncRunnable implements Runnable {
	final boolean forceWeatherUpdate;
	final MainActivity mainActivity;

	WeatherSyncRunnable(MainActivity activity, boolean forceWeatherUpdate) {
		mainActivity = activity;
		this.forceWeatherUpdate = forceWeatherUpdate;
	}

	@Override
	public void run() {
		if (forceWeatherUpdate) {
			mainActivity.syncData(mainActivity.gps.getLatitude(), mainActivity.gps.getLongitude());
		} else {
			if (!mainActivity.sharedPreferences.getString("weather_date", "").equals("")) {
				long weather_diff = calculateTimeDifference(mainActivity.sharedPreferences.getString("weather_date", ""), true);

				// Strictly greater, so a difference of exactly 30 does not sync. The unit is
				// whatever calculateTimeDifference returns when given true.
				if (weather_diff > 30) {
					mainActivity.syncData(mainActivity.gps.getLatitude(), mainActivity.gps.getLongitude());
				}
			} else {
				mainActivity.syncData(mainActivity.gps.getLatitude(), mainActivity.gps.getLongitude());
			}
		}
	}
}
