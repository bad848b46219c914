/*
 * Click handler for a popup entry that opens the system settings screen of the chosen app and then
 * closes the popup.
 */
package com.lanvolio.launcher.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.PopupWindow;

import com.lanvolio.launcher.data2.AppInfo;

class AppDetailsClickListener implements View.OnClickListener {
    final MainActivity activity;
    final AppInfo appDetail;
    final PopupWindow popupWindow;

    AppDetailsClickListener(MainActivity activity, AppInfo appDetail, PopupWindow popupWindow) {
        this.activity = activity;
        this.appDetail = appDetail;
        this.popupWindow = popupWindow;
    }


    @Override
    public void onClick(View view) {
        try {
            Intent i = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The data URI takes the form package:<name>, for example package:com.example.app,
            // which tells the details screen which app to show.
            i.setData(Uri.parse("package:" + appDetail.pkg));
            activity.startActivity(i);
        } catch (Exception e) {
            Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
            activity.startActivity(intent);
        }
        // The popup closes whichever of the two screens was opened.
        popupWindow.dismiss();
    }
}
