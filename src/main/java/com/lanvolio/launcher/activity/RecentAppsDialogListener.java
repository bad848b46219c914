/*
 * Opens a RecentAppsDialog over the activity's recent app list and myFrag, then dismisses the
 * popup that held the button.
 */
package com.lanvolio.launcher.activity;

import android.view.View;
import android.widget.PopupWindow;

import com.lanvolio.launcher.dialogs.RecentAppsDialog;

/***
 * Listener to open dialog box to display list of recent apps.
 */
class RecentAppsDialogListener implements View.OnClickListener{

    final PopupWindow popupWindow;
    final MainActivity activity;

    RecentAppsDialogListener(MainActivity activity, PopupWindow popupWindow) {
        this.activity=activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        new RecentAppsDialog(activity, activity.myFrag, activity.recentAppInfo).showDialog();
        popupWindow.dismiss();
    }
}
