/*
 * Inflates the clock panel, registers it on MainActivity.clockWidget and tints its background with
 * the same preference rules as the other widgets. It has no update logic of its own; the view is
 * only handed out through getViewContainer.
 */
package app.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;

import com.obrenia.ilauncherteam.R;
import com.lanvolio.launcher.activity.MainActivity;

public class ClockWidget {
    private View viewContainer;

    public ClockWidget(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        ((MainActivity) context).clockWidget = this;
        viewContainer = inflater.inflate(R.layout.app_name, null, false);
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        // A color_pos other than -1 selects MainActivity.colors[pos]. Otherwise the taskbar color,
        // minus its first character, is applied only when taskbar_drawable_id is empty or "0".
        int pos = sharedPref.getInt("color_pos", -1);
        if (pos != -1) {
            viewContainer.findViewById(com.lanvolio.launcher.computer.launcher.R.id.ll_bg).setBackground(((MainActivity) context).createWidgetBg(((MainActivity) context).colors[pos]));
        } else {
            if ((sharedPref.getString("taskbar_drawable_id", "").isEmpty()) || (sharedPref.getString("taskbar_drawable_id", "").equals("0"))) {
                viewContainer.findViewById(com.lanvolio.launcher.computer.launcher.R.id.ll_bg).setBackground(((MainActivity) context).createWidgetBg(sharedPref.getString("taskbar_color", "#000206").substring(1)));
            }
        }
    }

    public View getViewContainer() {
        return viewContainer;
    }
}
