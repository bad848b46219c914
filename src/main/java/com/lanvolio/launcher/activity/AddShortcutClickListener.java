/*
 * Turns an app chosen in a popup into a desktop shortcut. onClick builds a DesktopItem from the
 * AppInfo fields, hands it to MainActivity.addShortcut, then dismisses the popup. Which
 * DesktopItem constructor and arguments it uses depends on whether the activity's pkgeName is set
 * and, if it is, whether getThemeIconIndex finds the app's package.
 */
package com.lanvolio.launcher.activity;

import android.view.View;
import android.widget.PopupWindow;

import app.desktop.DesktopItem;
import com.lanvolio.launcher.data2.AppInfo;

class AddShortcutClickListener implements View.OnClickListener {
    final MainActivity mainActivity;
    final AppInfo appDetail;
    final PopupWindow popupWindow;

    AddShortcutClickListener(MainActivity mainActivity, AppInfo appDetail, PopupWindow popupWindow) {
        this.mainActivity = mainActivity;
        this.appDetail = appDetail;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View view) {
        // With no pkgeName, the shorter six-argument constructor is used and no theme data is
        // passed.
        if (mainActivity.pkgeName != null) {
            int index = mainActivity.getThemeIconIndex(appDetail.pkg);
            // A match (index 0 or above) picks the theme icon; -1, no match, falls to the else
            // branch.
            if (index >= 0) {
                // The matched index is used to read iconName from themeInfo, so the index must lie
                // within themeInfo's bounds.
                DesktopItem desktopItem = new DesktopItem(appDetail.label, "AppIcon", appDetail.pkg, appDetail.info.name, appDetail.isHidden, 0, true, false, mainActivity.pkgeName, mainActivity.themeInfo.get(index).iconName);
                mainActivity.addShortcut(desktopItem);
            } else {
                // An unmatched app gets a null icon name, and its eighth argument is true where
                // the matched case passes false.
                DesktopItem desktopItem = new DesktopItem(appDetail.label, "AppIcon", appDetail.pkg, appDetail.info.name, appDetail.isHidden, 0, true, true, mainActivity.pkgeName, null);
                mainActivity.addShortcut(desktopItem);
            }
        } else {
            DesktopItem desktopItem = new DesktopItem(appDetail.label, "AppIcon", appDetail.pkg, appDetail.info.name, appDetail.isHidden, 0);
            mainActivity.addShortcut(desktopItem);
        }
        popupWindow.dismiss();
    }
}
