/*
 * Binds the chosen app to the taskbar's call button, refreshes the taskbar and closes the popup.
 */
package com.lanvolio.launcher.activity;

import android.view.View;
import android.widget.PopupWindow;

import com.lanvolio.launcher.data2.AppInfo;

class CallButtonClickListener implements View.OnClickListener {
    final MainActivity activity;
    final AppInfo appDetail;
    final PopupWindow popupWindow;

    CallButtonClickListener(MainActivity activity, AppInfo appDetail, PopupWindow popupWindow) {
        this.activity = activity;
        this.appDetail = appDetail;
        this.popupWindow = popupWindow;
    }


    @Override
    public void onClick(View view) {
        // Deleting first means exactly one row named call is left once the save below runs.
        activity.taskBarDao.deleteItem("call");
        activity.taskBarDao.save("call", appDetail.pkg, appDetail.info.name);
        activity.replaceTaskBarApp();
        // The hidden flag is cleared and applied before showHideTaskbarBtns is called.
        activity.editor.putBoolean("isCallBtnHidden", false);
        activity.editor.apply();
        activity.showHideTaskbarBtns();
        popupWindow.dismiss();
    }
}
