/*
 * Builds a panel showing free and total internal storage. The constructor inflates the layout,
 * tints its background from theme preferences, stores itself in the MainActivity's storageWidget
 * field and fills both labels. updateStorageWidget rereads the sizes and can be called again to
 * refresh them. The context must be a MainActivity, or the casts fail.
 */
package app.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lanvolio.launcher.activity.MainActivity;
import com.lanvolio.launcher.computer.launcher.R;
import com.lanvolio.launcher.util.LauncherUtils;

public class StorageWidget {
    private View viewContainer;

    public StorageWidget(Context context) {
        LayoutInflater layoutinflater = LayoutInflater.from(context);
        viewContainer = layoutinflater.inflate(R.layout.storage_widget, null, false);

        SharedPreferences themeColor = PreferenceManager.getDefaultSharedPreferences(context);
        // A color_pos of -1 means no palette entry was chosen; any other value indexes
        // MainActivity.colors and must lie within it.
        int color = themeColor.getInt("color_pos", -1);
        if (color != -1) {
            viewContainer.findViewById(R.id.ll_bg).setBackground(((MainActivity) context).createWidgetBg(((MainActivity) context).colors[color]));
        } else if (!themeColor.getString("taskbar_drawable_id", "").isEmpty() && !themeColor.getString("taskbar_drawable_id", "").equals("0")) {
            // a taskbar drawable is set: the layout's own background stays
        } else {
            String Tcolor = themeColor.getString("taskbar_color", "#000206");
            // substring(1) drops the leading character, so the default "#000206" reaches
            // createWidgetBg as "000206"; an empty stored string would throw here.
            viewContainer.findViewById(R.id.ll_bg).setBackground(((MainActivity) context).createWidgetBg(Tcolor.substring(1)));
        }

        ((MainActivity) context).storageWidget = this;
        updateStorageWidget();
    }

    public View getViewContainer() {
        return viewContainer;
    }

    /**
     * Each label is the formatSize result followed by a fixed " GB" suffix, whatever the size.
     */
    public void updateStorageWidget(){
        ((TextView)viewContainer.findViewById(R.id.tv_free_space)).setText(LauncherUtils.formatSize(LauncherUtils.getFreeInternalMemorySize()) + " GB Free");
        ((TextView)viewContainer.findViewById(R.id.tv_total_space)).setText(LauncherUtils.formatSize(LauncherUtils.getTotalInternalMemorySize()) + " GB Total");

    }

}
