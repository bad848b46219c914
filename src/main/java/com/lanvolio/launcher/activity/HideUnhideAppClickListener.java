/*
 * Handles the hide/unhide entry of an app's popup, choosing the action by comparing the entry's
 * current text with the hide_app and unhide_app strings. Hiding needs a stored hideAppPin. With
 * one, the app is removed from appList and saved in hiddenAppDAO, and the hidden list, app list,
 * desktop shortcuts and app grid are refreshed. Without one, HideAppSetPin opens instead. Unhiding
 * deletes the package from hiddenAppDAO and reloads. The popup is dismissed in every case.
 */
package com.lanvolio.launcher.activity;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvolio.launcher.computer.launcher.R;
import com.lanvolio.launcher.data2.AppInfo;

class HideUnhideAppClickListener implements View.OnClickListener {
    final MainActivity mainActivity;
    final TextView tv_hideApp;
    final int position;
    final AppInfo appDetail;
    final PopupWindow popupWindow;

    HideUnhideAppClickListener(MainActivity mainActivity, TextView tv_hideApp, int position, AppInfo appDetail, PopupWindow popupWindow) {
        this.mainActivity = mainActivity;
        this.tv_hideApp = tv_hideApp;
        this.position = position;
        this.appDetail = appDetail;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View view) {

        if (tv_hideApp.getText().toString().equals(mainActivity.getString(R.string.hide_app))) {
            // An empty or absent hideAppPin sends the user to set a PIN first, and nothing is
            // hidden on this click.
            if (!mainActivity.sharedPreferences.getString("hideAppPin", "").isEmpty()) {
                mainActivity.appList.remove(position);
                mainActivity.hiddenAppDAO.save(appDetail.label, appDetail.pkg);
                mainActivity.hiddenApps = mainActivity.hiddenAppDAO.getAll();
                mainActivity.loadApps(null);
                mainActivity.hideDesktopShortcuts();
                mainActivity.desktopView.refreshAppGrid();
            } else {
                mainActivity.startActivity(new Intent(mainActivity, HideAppSetPin.class));
                mainActivity.overridePendingTransition(R.anim.anim_right_in, R.anim.anim_right_out);
            }
        } else if (tv_hideApp.getText().toString().equals(mainActivity.getString(R.string.unhide_app))) {
            mainActivity.hiddenAppDAO.deleteItem(appDetail.pkg);
            mainActivity.hiddenApps = mainActivity.hiddenAppDAO.getAll();
            mainActivity.loadApps(null);
        }

        popupWindow.dismiss();
    }
}
