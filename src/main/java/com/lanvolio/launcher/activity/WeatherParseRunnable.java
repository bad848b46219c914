/*
 * Parses a weather JSON response with Gson off the UI thread, builds and saves a WeatherInfo,
 * records the save time under weather_date, then posts UpdateWidgetsRunnable to the UI thread. The
 * place name comes from reverse geocoding the listener's coordinates when that yields an address.
 * Otherwise it falls back to the response's own name.
 */
package com.lanvolio.launcher.activity;

import android.location.Address;
import android.location.Geocoder;

import com.google.gson.Gson;
import com.lanvolio.launcher.data2.WeatherInfo;
import com.lanvolio.launcher.data.weather.WeatherResponse;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import static com.lanvolio.launcher.util.LauncherUtils.SaveWeather;

class WeatherParseRunnable implements Runnable {
	final String response;
	final WeatherResponseListener weatherResponseListener;

	WeatherParseRunnable(WeatherResponseListener weatherResponseListener1, String response) {
		weatherResponseListener = weatherResponseListener1;
		this.response = response;
	}

	@Override
	public void run() {
		try {
			Gson gson = new Gson();
			WeatherInfo mWeatherInfo = new WeatherInfo();

			WeatherResponse weatherResponse = gson.fromJson(response, WeatherResponse.class);

			// The temperature arrives as a string, is parsed to float and later stored back as a
			// string, so "21" becomes "21.0". A non-numeric value throws, and the outer catch
			// drops the whole update.
			float temp = Float.parseFloat(weatherResponse.getMain().getTemp());


			Geocoder geocoder = new Geocoder(weatherResponseListener.mainActivity, Locale.getDefault());
			// Geocoder does network I/O, which is why this runs off the UI thread. When it fails,
			// the response's own name is used.
			List< Address > addresses = null;
			try {
				addresses = geocoder.getFromLocation(weatherResponseListener.latitude, weatherResponseListener.longitude, 1);
			} catch (IOException e) {
				e.printStackTrace();
			}

			if (addresses != null && addresses.size() > 0) {
				String city = addresses.get(0).getLocality();
				String cityLocality = addresses.get(0).getSubLocality();

				// The sub-locality wins when present. Otherwise the locality is used, which
				// Geocoder may also leave null.
				if (cityLocality != null) {
					mWeatherInfo.setLocation(cityLocality);
				}else{
					mWeatherInfo.setLocation(city);
				}
			} else {
				mWeatherInfo.setLocation(weatherResponse.getName());
			}

			// Only the first weather entry is read, for both the condition text and the icon. An
			// empty list throws, and nothing is saved.
			String mWeatherId = weatherResponse.getWeather().get(0).getMain();

			mWeatherInfo.setTemprature(String.valueOf(temp));
			mWeatherInfo.setWeatherConditiongString(mWeatherId);
			mWeatherInfo.setWeatherIcon(weatherResponse.getWeather().get(0).getIcon());

			SaveWeather(weatherResponseListener.mainActivity, mWeatherInfo);
			Calendar cal = Calendar.getInstance();
			// Formatted in the default time zone. WeatherSyncRunnable reads this string back to
			// judge whether to sync again.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String date = sdf.format(cal.getTime());

			weatherResponseListener.mainActivity.editor.putString("weather_date", date);
			weatherResponseListener.mainActivity.editor.apply();

			// The widgets are refreshed on the UI thread, since this code runs on a worker thread.
			weatherResponseListener.mainActivity.runOnUiThread(new UpdateWidgetsRunnable(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
