/*
 * Builds the weather panel and fills it from a WeatherInfo. The constructor inflates the layout,
 * tints its background from the same theme preferences the storage widget reads, keeps the
 * condition, temperature and location views, stores itself on the MainActivity and shows any
 * weather already saved. updateWeather can be called again with new data; it writes the
 * temperature in Celsius or Fahrenheit, the location and condition text, and picks an icon by
 * mapping the icon code to an index and the index to a drawable. The context must be a
 * MainActivity throughout.
 */
package app.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvolio.launcher.activity.MainActivity;
import com.lanvolio.launcher.computer.launcher.R;
import com.lanvolio.launcher.data2.WeatherInfo;
import com.lanvolio.launcher.util.LauncherUtils;

public class WeatherWidget {

    /**
     * Looked up once in the constructor so updateWeather can rewrite them on every call.
     */
    private TextView tv_weather_cond, tv_temp, tv_weather_loc;
    private ImageView iv_weather_cond;
    private View viewContainer;

    public WeatherWidget(Context context) {
        View localView = LayoutInflater.from(context).inflate(R.layout.weather_widget, null, false);
        viewContainer = localView;
        SharedPreferences themeColor = PreferenceManager.getDefaultSharedPreferences(context);
        // color_pos defaults to -1, meaning no palette entry; any other value indexes
        // MainActivity.colors and must be within its bounds.
        int color = themeColor.getInt("color_pos", -1);
        if (color != -1) {
            viewContainer.findViewById(R.id.ll_bg).setBackground(((MainActivity) context).createWidgetBg(((MainActivity) context).colors[color]));
        } else if (!themeColor.getString("taskbar_drawable_id", "").isEmpty() && !themeColor.getString("taskbar_drawable_id", "").equals("0")) {
            // a taskbar drawable is set: the layout's own background stays
        } else {
            String Tcolor = themeColor.getString("taskbar_color", "#000206");
            // The stored colour loses its first character, so the default "#000206" is passed as
            // "000206"; an empty stored value would throw.
            viewContainer.findViewById(R.id.ll_bg).setBackground(((MainActivity) context).createWidgetBg(Tcolor.substring(1)));
        }
        tv_weather_cond = (TextView) localView.findViewById(R.id.tv_weather_cond);
        tv_temp = (TextView) localView.findViewById(R.id.tv_temp);
        tv_weather_loc = (TextView) localView.findViewById(R.id.tv_weather_loc);
        iv_weather_cond = (ImageView) localView.findViewById(R.id.iv_weather_cond);
        ImageView iv_refresh_weather_loc = (ImageView) localView.findViewById(R.id.iv_refresh_weather_loc);
        ((MainActivity) context).weatherWidget = this;

        // The refresh icon only asks the activity for location permission; new data reaches this
        // widget through a later updateWeather call.
        iv_refresh_weather_loc.setOnClickListener(new WeatherRefreshListener(this, context));


        // Saved weather is shown at once when present; with none, the views keep what the layout
        // gives them.
        WeatherInfo weatherinfo = LauncherUtils.RetriveWeatherInfo(context);
        if (weatherinfo != null) {
            updateWeather(weatherinfo, context);
        }
    }

    public View getViewContainer() {
        return viewContainer;
    }

    /**
     * A null argument changes nothing. A null or unparsable temperature leaves the temperature
     * text as it was, while location, condition and icon are still written.
     */
    public void updateWeather(WeatherInfo weatherinfo, Context context) {
        if (weatherinfo == null) {
            return;
        }
        SharedPreferences defaultpreference = PreferenceManager.getDefaultSharedPreferences(context);


        // the temperature is given in Kelvin
        if (!defaultpreference.getBoolean("isFahrenheitUnit", false)) {
            if (weatherinfo.getTemprature() != null)
                try {
                    // Subtracting 273 and casting truncates toward zero: "293.6" gives 20.6 and
                    // shows "20°C". Text that does not parse throws NumberFormatException, which
                    // is caught and printed.
                    tv_temp.setText(String.valueOf((int) (Float.parseFloat(weatherinfo.getTemprature()) - 273)) + "°C");
                } catch (Exception e) {
                    e.printStackTrace();
                }

        } else {
            if (weatherinfo.getTemprature() != null)
                try {
                    // Fahrenheit is rounded up instead: "293.6" gives 1.8 × 20.6 + 32 = 69.08,
                    // shown as "70°F".
                    tv_temp.setText(String.valueOf((int) Math.ceil((1.8f) * (Float.parseFloat(weatherinfo.getTemprature()) - 273) + 32) + "°F"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

        }
        tv_weather_loc.setText(weatherinfo.getLocation());
        tv_weather_cond.setText(weatherinfo.getWeatherConditiongString());
        int drawableid = 0;
        // The icon code must be non-null, since a switch on a String dereferences it. Several
        // codes end on the same drawable: "03d" gives 2 and "03n" gives 3, and both show the
        // cloudy icon.
        switch (weatherinfo.getWeatherIcon()) {

            case "01d":
                drawableid = 0;
                break;

            case "02d":
                drawableid = 1;
                break;

            case "03d":
                drawableid = 2;
                break;

            case "04d":
                drawableid = 4;
                break;

            case "09d":
                drawableid = 6;
                break;

            case "10d":
                drawableid = 8;
                break;

            case "11d":
                drawableid = 9;
                break;

            case "13d":
            case "13n":
                drawableid = 11;
                break;

            case "50d":
                drawableid = 12;
                break;


            case "01n":
                drawableid = 14;
                break;

            case "02n":
                drawableid = 15;
                break;

            case "03n":
                drawableid = 3;
                break;

            case "04n":
                drawableid = 5;
                break;

            case "09n":
                drawableid = 7;
                break;

            case "10n":
                drawableid = 16;
                break;

            case "11n":
                drawableid = 10;
                break;


            case "50n":
                drawableid = 13;
                break;

            default:
                // An unknown code gets -1, which matches no case below, so the previous icon
                // stays.
                drawableid = -1;
                break;

        }
        switch (drawableid) {

            case 0:

                iv_weather_cond.setImageResource(R.drawable.weather_icon_sunny);
                break;

            case 1:
                iv_weather_cond.setImageResource(R.drawable.weather_icon_partly_cloudy);
                break;

            case 2:
                iv_weather_cond.setImageResource(R.drawable.weather_icon_cloudy);
                break;

            case 3:
                iv_weather_cond.setImageResource(R.drawable.weather_icon_cloudy);
                break;

            case 4:
                iv_weather_cond.setImageResource(R.drawable.weather_icon_smoky);
                break;

            case 5:
                iv_weather_cond.setImageResource(R.drawable.weather_icon_smoky);
                break;

            case 6:
                iv_weather_cond.setImageResource(R.drawable.weather_icon_showers);
                break;

            case 7:
                iv_weather_cond.setImageResource(R.drawable.weather_icon_showers);
                break;

            case 8:
                iv_weather_cond.setImageResource(R.drawable.weather_icon_scattered_thunderstorms);
                break;

            case 9:
                iv_weather_cond.setImageResource(R.drawable.weather_icon_thunderstorms);
                break;

            case 10:
                iv_weather_cond.setImageResource(R.drawable.weather_icon_thunderstorms);
                break;


            case 11:
                iv_weather_cond.setImageResource(R.drawable.weather_icon_heavy_snow);
                break;

            case 12:
                iv_weather_cond.setImageResource(R.drawable.weather_icon_windy);
                break;

            case 13:
                iv_weather_cond.setImageResource(R.drawable.weather_icon_windy);
                break;

            case 14:
                iv_weather_cond.setImageResource(R.drawable.weather_icon_partly_cloudy_night);
                break;

            case 15:
                iv_weather_cond.setImageResource(R.drawable.weather_icon_mostly_cloudy_night);
                break;

            case 16:
                iv_weather_cond.setImageResource(R.drawable.weather_icon_drizzle);
                break;

            // Reached only for -1, since every index from 0 to 16 that the first switch produces
            // has its own case.
            default:
                break;

        }
    }
}
