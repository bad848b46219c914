/*
 * Builds the battery panel and keeps it in step with battery broadcasts. The constructor inflates
 * the layout, tints its background from shared preferences and registers the instance on
 * MainActivity.batteryWidget. If the activity already holds a battery intent, the constructor
 * renders it at once; later intents go to batteryInfo, which sets the level text, an icon and a
 * status line.
 */
package app.widget;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrenia.ilauncherteam.R;
import com.lanvolio.launcher.activity.MainActivity;
import com.lanvolio.launcher.util.LauncherUtils;

public class BatteryWidget {
    private View viewContainer;

    private TextView tv_battery;
    private TextView tv_battery_info;
    private ImageView iv_battery;

    public BatteryWidget(Context context) {
        viewContainer = LayoutInflater.from(context).inflate(R.layout.abc_searchview_description_voice, null, false);
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        // A stored color_pos takes priority and indexes MainActivity.colors, and -1 means no
        // choice was saved. Otherwise the taskbar color is used only when taskbar_drawable_id is
        // empty or "0"; with any other id the layout's own background stays. substring(1) drops
        // the first character, the leading '#', from the stored color string.
        int pos = sharedPref.getInt("color_pos", -1);
        if (pos != -1) {
            viewContainer.findViewById(com.lanvolio.launcher.computer.launcher.R.id.ll_bg).setBackground(((MainActivity) context).createWidgetBg(((MainActivity) context).colors[pos]));
        } else {
            if ((sharedPref.getString("taskbar_drawable_id", "").isEmpty()) || (sharedPref.getString("taskbar_drawable_id", "").equals("0"))) {
                viewContainer.findViewById(com.lanvolio.launcher.computer.launcher.R.id.ll_bg).setBackground(((MainActivity) context).createWidgetBg(sharedPref.getString("taskbar_color", "#000206").substring(1)));
            }
        }
        iv_battery = viewContainer.findViewById(com.lanvolio.launcher.computer.launcher.R.id.iv_battery);
        tv_battery = viewContainer.findViewById(com.lanvolio.launcher.computer.launcher.R.id.tv_battery);
        tv_battery_info = viewContainer.findViewById(com.lanvolio.launcher.computer.launcher.R.id.tv_battery_info);
        ((MainActivity) context).batteryWidget = this;
        if (((MainActivity) context).batteryIntent != null) {
            batteryInfo(((MainActivity) context).batteryIntent);
        }
    }

    /**
     * Status charging and status full both count as charging. The label then depends only on
     * level, so status full with level 98 reads "Charging" and level 100 reads "Battery Full".
     * Missing extras default to 0.
     */
    public void batteryInfo(Intent intent) {
        int charging;
        int statusCode = intent.getIntExtra("status", 0);
        if (statusCode == BatteryManager.BATTERY_STATUS_CHARGING || statusCode == BatteryManager.BATTERY_STATUS_FULL) {
            charging = 1;
        } else {
            charging = 0;
        }
        int level = intent.getIntExtra("level", 0);
        tv_battery.setText(String.valueOf(level) + "%");
        if (charging != 0) {
            iv_battery.setImageResource(R.drawable.none);
            if (level < 100) {
                tv_battery_info.setText("Charging");
            } else {
                tv_battery_info.setText("Battery Full");
            }
        } else {
            // When the device is not charging, LauncherUtils.levels picks the icon from the same
            // intent.
            LauncherUtils.levels(intent, iv_battery);
            tv_battery_info.setText("Discharging");
        }
    }

    public View getViewContainer() {
        return viewContainer;
    }
}
