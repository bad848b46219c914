/*
 * Starts uninstalling the popup's app. It scans mainActivity.apps for a label matching the app and
 * records that entry's package in appToBeDeletedPkg. It then calls uninstallApp with the app's own
 * package, clears search focus, hides the menu and dismisses the popup.
 */
package com.lanvolio.launcher.activity;

import android.view.View;
import android.widget.PopupWindow;

import com.lanvolio.launcher.data2.AppInfo;

class UninstallAppClickListener implements View.OnClickListener {
    final MainActivity mainActivity;
    final AppInfo appDetail;
    final PopupWindow popupWindow;

    UninstallAppClickListener(MainActivity mainActivity, AppInfo appDetail, PopupWindow popupWindow) {
        this.mainActivity = mainActivity;
        this.appDetail = appDetail;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View view) {
        for (int i = 0; i < mainActivity.apps.size(); i++) {
            if (mainActivity.apps.get(i) != null) {
                // Null entries are skipped. If several apps share the label, the last one's
                // package is kept; with no match, the field keeps its earlier value.
                if (mainActivity.apps.get(i).label.equals(appDetail.label)) {
                    mainActivity.appToBeDeletedPkg = mainActivity.apps.get(i).pkg;
                }
            }
        }
        mainActivity.uninstallApp(appDetail.pkg);
        mainActivity.searchBar.clearFocus();
        mainActivity.hideMenu();
        popupWindow.dismiss();
    }
}
