/*
 * Adds the app from a popup to the apps section list. The feature needs the ad-removal flag, and
 * without it an unlock prompt is shown instead. The popup is dismissed in every case.
 */
package com.lanvolio.launcher.activity;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.lanvolio.launcher.dialogs.ConfirmDialog;
import com.lanvolio.launcher.data2.AppInfo;

class HideAppClickListener implements View.OnClickListener {
    final MainActivity activity;
    final AppInfo appDetail;
    final PopupWindow popupWindow;

    HideAppClickListener(MainActivity activity, AppInfo appInfo, PopupWindow popupWindow) {
        this.activity = activity;
        this.appDetail = appInfo;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View view) {
        if (!MainActivity.isAdRemoved) {
            new ConfirmDialog(activity, "Unlock Feature", "Do you want to enable this feature?", "no_ads", activity.editor).showDialog();
        } else {
            // Items are keyed by activity class name, so the same activity is not added twice. A
            // new entry is saved, the section list is reloaded and the shared adapter is redrawn;
            // otherwise a toast says the tile already exists.
            if (activity.appsSectionInfoDao.getItem(appDetail.info.name) == null) {
                activity.appsSectionInfoDao.save(appDetail.label, appDetail.pkg, appDetail.info.name);
                activity.getAppsSectionList();
                activity.sectionAdapter.notifyDataSetChanged();
            } else
                Toast.makeText(activity, "Tile aldready exist", Toast.LENGTH_LONG).show();
        }
        popupWindow.dismiss();
    }
}
