/*
 * Shows used and total RAM in gigabytes on a tinted panel. The constructor inflates the layout,
 * applies the background preference rules and registers the instance on MainActivity.ramWidget. It
 * then fills the numbers once through memoryInfo, which can be called again to refresh them.
 */
package app.widget;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lanvolio.launcher.activity.MainActivity;
import com.lanvolio.launcher.computer.launcher.R;

import app.desktop.DesktopItem;
import desktop.CustomViews.DesktopView;

import java.text.NumberFormat;

public class RamWidget {

    private final DesktopView desktopView;
    private View viewContainer;

    private TextView tv_totalRam;
    private TextView tv_usedRam;
    private DesktopItem viewItem;

    public RamWidget(Context context, DesktopItem item, DesktopView desktopView) {
        this.desktopView = desktopView;
        this.viewItem = item;
        viewContainer = LayoutInflater.from(context).inflate(R.layout.ram_widget, null, false);
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        // A color_pos other than -1 picks MainActivity.colors[pos]. Otherwise the taskbar color,
        // without its first character, is used only when taskbar_drawable_id is empty or "0".
        int pos = sharedPref.getInt("color_pos", -1);
        if (pos != -1) {
            viewContainer.findViewById(R.id.ll_bg).setBackground(((MainActivity) context).createWidgetBg(((MainActivity) context).colors[pos]));
        } else {
            if ((sharedPref.getString("taskbar_drawable_id", "").isEmpty()) || (sharedPref.getString("taskbar_drawable_id", "").equals("0"))) {
                viewContainer.findViewById(R.id.ll_bg).setBackground(((MainActivity) context).createWidgetBg(sharedPref.getString("taskbar_color", "#000206").substring(1)));
            }
        }
        tv_usedRam = viewContainer.findViewById(R.id.tv_usedRam);
        tv_totalRam = viewContainer.findViewById(R.id.tv_totalRam);
        ((MainActivity) context).ramWidget = this;
        memoryInfo(context);
    }

    public View getViewContainer() {
        return viewContainer;
    }

    /**
     * Used memory is totalMem minus availMem, divided by 1073741824 and shown with exactly two
     * decimals in the default locale. For example, totalMem 4294967296 and availMem 1073741824
     * give "3.00" used and "4.00" total. When no ActivityManager is returned, both texts keep
     * their previous values.
     */
    public void memoryInfo(Context context) {
        NumberFormat decimalFormat = NumberFormat.getNumberInstance();
        decimalFormat.setMinimumFractionDigits(2);
        decimalFormat.setMaximumFractionDigits(2);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            activityManager.getMemoryInfo(memoryInfo);
            // bytes to GB
            tv_usedRam.setText(decimalFormat.format((memoryInfo.totalMem - memoryInfo.availMem) / 1073741824.0f));
            tv_totalRam.setText(decimalFormat.format(memoryInfo.totalMem / 1073741824.0f));
        }
    }
}
