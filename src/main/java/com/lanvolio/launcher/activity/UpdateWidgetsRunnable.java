/*
 * Runs on the UI thread after a weather response is parsed. It fetches WeatherInfo through
 * RetriveWeatherInfo and refreshes the weather, RAM and storage widgets, skipping each one that is
 * null, then redraws the section adapter.
 */
package com.lanvolio.launcher.activity;

import com.lanvolio.launcher.data2.WeatherInfo;

import static com.lanvolio.launcher.util.LauncherUtils.RetriveWeatherInfo;

class UpdateWidgetsRunnable implements Runnable {
	final WeatherParseRunnable weatherParseRunnable;

	UpdateWidgetsRunnable(WeatherParseRunnable weatherParseRunnable1) {
		weatherParseRunnable = weatherParseRunnable1;
	}

	@Override
	public void run() {
		// Read here rather than passed in, so the widget shows what RetriveWeatherInfo returns
		// after WeatherParseRunnable's SaveWeather call.
		WeatherInfo weatherInfo = RetriveWeatherInfo(weatherParseRunnable.weatherResponseListener.mainActivity);
		if (weatherParseRunnable.weatherResponseListener.mainActivity.weatherWidget != null) {
			weatherParseRunnable.weatherResponseListener.mainActivity.weatherWidget.updateWeather(weatherInfo, weatherParseRunnable.weatherResponseListener.mainActivity);
		}

		if (weatherParseRunnable.weatherResponseListener.mainActivity.ramWidget != null) {
			weatherParseRunnable.weatherResponseListener.mainActivity.ramWidget.memoryInfo(weatherParseRunnable.weatherResponseListener.mainActivity);
		}
		if (weatherParseRunnable.weatherResponseListener.mainActivity.storageWidget != null) {
			weatherParseRunnable.weatherResponseListener.mainActivity.storageWidget.updateStorageWidget();
		}
		// The adapter is notified even when none of the three widgets exists.
		weatherParseRunnable.weatherResponseListener.mainActivity.sectionAdapter.notifyDataSetChanged();
	}
}
