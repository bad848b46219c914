/*
 * Handles a tap on an app row. It records the app as recent when that preference is on, then asks
 * MainActivity to act on the row. It then increments the activity's count and saves it under
 * "adCount".
 */
package com.lanvolio.launcher.adapter;

import android.view.View;

import com.lanvolio.launcher.activity.MainActivity;
import com.lanvolio.launcher.data2.AppInfo;
import com.lanvolio.launcher.data2.ItemInfo;
import com.lanvolio.launcher.util.LauncherPreferences;

class AppItemClickListener implements View.OnClickListener {
    final AppListAdapter.AppItemViewHolder viewHolder;
    final AppInfo item;

    AppItemClickListener(AppListAdapter.AppItemViewHolder viewHolder, AppInfo item) {
        this.viewHolder = viewHolder;
        this.item = item;
    }

    /**
     * The row index comes from getAdapterPosition at tap time, not from bind time, so MainActivity
     * gets the row's current place.
     */
    @Override
    public void onClick(View v) {
        // The app is copied into an ItemInfo for addRecentApp only while the recent-apps
        // preference is enabled.
        if (LauncherPreferences.getRecentAppsEnabled(viewHolder.adapter.context)) {
            ((MainActivity) viewHolder.adapter.context).addRecentApp(new ItemInfo(item.label, true,
                    item.pkg, item.info.name, item.isHidden));
        }

        ((MainActivity) viewHolder.adapter.context).listClickListener(viewHolder.getAdapterPosition());
        ((MainActivity) viewHolder.adapter.context).count++;
        ((MainActivity) viewHolder.adapter.context).editor.putInt("adCount", ((MainActivity) viewHolder.adapter.context).count);
        ((MainActivity) viewHolder.adapter.context).editor.apply();
    }
}
