/*
 * Puts the app picked in a popup into the taskbar's "chrome" slot. The old entry is deleted, the
 * new package and activity name are saved under the same key, the taskbar is redrawn and the
 * slot's hidden flag is cleared in preferences before the popup closes.
 */
package com.lanvolio.launcher.activity;

import android.view.View;
import android.widget.PopupWindow;

import com.lanvolio.launcher.data2.AppInfo;

class ChromeTaskbarClickListener implements View.OnClickListener {
    final AppInfo appDetail;
    final MainActivity activity;
    final PopupWindow popupWindow;

    ChromeTaskbarClickListener(MainActivity mainActivity, AppInfo appInfo, PopupWindow popupWindow) {
        activity = mainActivity;
        this.appDetail = appInfo;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View view) {
        activity.taskBarDao.deleteItem("chrome");
        activity.taskBarDao.save("chrome", appDetail.pkg, appDetail.info.name);
        activity.replaceTaskBarApp();
        activity.editor.putBoolean("isChromeBtnHidden", false);
        // apply() updates the in-memory preferences at once, so showHideTaskbarBtns runs after the
        // flag is already cleared.
        activity.editor.apply();
        activity.showHideTaskbarBtns();
        popupWindow.dismiss();
    }
}
