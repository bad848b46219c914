/*
 * Turns recent apps off: stores the disabled setting through LauncherPreferences, hides the
 * thumbnail row and dismisses the popup.
 */
package com.lanvolio.launcher.activity;

import android.view.View;
import android.widget.PopupWindow;

import com.lanvolio.launcher.util.LauncherPreferences;

/***
 * Listener to handle disable recent apps menu btn.
 */
class RecentAppsDisableListener implements View.OnClickListener{

    final MainActivity activity;
    final PopupWindow popupWindow;

    RecentAppsDisableListener(MainActivity activity, PopupWindow popupWindow) {
        this.activity=activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        //save change in preferences
        LauncherPreferences.setRecentAppsEnabled(activity, false);
        // Stored recent-app records are left in place; only the row is hidden.
        activity.rl_recent_thumbs.setVisibility(View.GONE);
        popupWindow.dismiss();
    }
}
