/*
 * Binds the chosen app to the taskbar's message button, refreshes the taskbar and closes the
 * popup.
 */
package com.lanvolio.launcher.activity;

import android.view.View;
import android.widget.PopupWindow;

import com.lanvolio.launcher.data2.AppInfo;

class MessageButtonClickListener implements View.OnClickListener {
    final MainActivity activity;
    final AppInfo appDetail;
    final PopupWindow popupWindow;

    MessageButtonClickListener(MainActivity activity, AppInfo appDetail, PopupWindow popupWindow) {
        this.activity = activity;
        this.appDetail = appDetail;
        this.popupWindow = popupWindow;
    }


    @Override
    public void onClick(View view) {

        // Deleting first means one row named message is left after the save, whatever was stored
        // before.
        activity.taskBarDao.deleteItem("message");
        activity.taskBarDao.save("message", appDetail.pkg, appDetail.info.name);
        activity.replaceTaskBarApp();
        // The flag is written and applied before showHideTaskbarBtns is called.
        activity.editor.putBoolean("isMessageBtnHidden", false);
        activity.editor.apply();
        activity.showHideTaskbarBtns();
        popupWindow.dismiss();
    }
}
