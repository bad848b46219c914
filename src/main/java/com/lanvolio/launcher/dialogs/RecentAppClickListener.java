/*
 * Handles a tap on a recent-app grid cell by opening that entry through the activity and then
 * dismissing the recent apps dialog.
 */
package com.lanvolio.launcher.dialogs;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.lanvolio.launcher.activity.MainActivity;
import com.lanvolio.launcher.data2.ItemInfo;

class RecentAppClickListener implements AdapterView.OnItemClickListener {
    final RecentAppsDialog recentAppsDialog;
    final AlertDialog alertDialog;

    RecentAppClickListener(RecentAppsDialog recentAppsDialog, AlertDialog alertDialog) {
        this.recentAppsDialog = recentAppsDialog;
        this.alertDialog = alertDialog;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Position i indexes the same recentAppInfo list the grid adapter was built from. When a
        // file manager fragment exists and the name is one of four system entries, the fragment is
        // shown or hidden. Otherwise an ItemInfo built from the entry, with false and an empty
        // string, goes to the activity's onItemClickListener.
        if (recentAppsDialog.myFrag != null && (
                recentAppsDialog.recentAppInfo.get(i).name.equals("This PC") ||
                        recentAppsDialog.recentAppInfo.get(i).name.equals("User") ||
                        recentAppsDialog.recentAppInfo.get(i).name.equals("Recycle Bin") ||
                        recentAppsDialog.recentAppInfo.get(i).name.equals("Network"))) {
            ((MainActivity) recentAppsDialog.context).showHideFragment();
        } else {
            ((MainActivity) recentAppsDialog.context).onItemClickListener(new ItemInfo(recentAppsDialog.recentAppInfo.get(i).name,
                    recentAppsDialog.recentAppInfo.get(i).isApp, recentAppsDialog.recentAppInfo.get(i).pkg,
                    recentAppsDialog.recentAppInfo.get(i).infoName, false), "");
        }
        alertDialog.dismiss();
    }
}
