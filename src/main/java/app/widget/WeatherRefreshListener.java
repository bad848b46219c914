/*
 * Handles taps on the weather widget's refresh icon by calling getLocationPermission(true) on the
 * hosting activity; the stored context must be a MainActivity or the cast fails.
 */
package app.widget;

import android.content.Context;
import android.view.View;

import com.lanvolio.launcher.activity.MainActivity;

class WeatherRefreshListener
        implements android.view.View.OnClickListener {

    final WeatherWidget weatherWidget;
    final Context context;

    WeatherRefreshListener(WeatherWidget weatherWidget, Context context) {
        this.weatherWidget = weatherWidget;
        this.context = context;
    }

    public void onClick(View view) {
        ((MainActivity) context).getLocationPermission(true);

    }
}
