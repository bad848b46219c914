/*
 * Adds the app from a popup to the play section tiles when ads are removed, and otherwise shows an
 * unlock prompt. The popup closes either way.
 */
package com.lanvolio.launcher.activity;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.lanvolio.launcher.dialogs.ConfirmDialog;
import com.lanvolio.launcher.data2.AppInfo;

class PlaySectionClickListener implements View.OnClickListener {
    final AppInfo appDetail;
    final MainActivity activity;
    final PopupWindow popupWindow;

    PlaySectionClickListener(MainActivity mainActivity, AppInfo appInfo, PopupWindow popupWindow) {
        activity = mainActivity;
        this.appDetail = appInfo;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View view) {
        if (!MainActivity.isAdRemoved) {
            new ConfirmDialog(activity, "Unlock Feature", "Do you want to enable this feature?", "no_ads", activity.editor).showDialog();
        } else {
            // Entries are looked up by activity class name, so each activity gets one tile. A new
            // entry is saved, the play list is reloaded and the shared section adapter is
            // refreshed; otherwise a toast says the tile already exists.
            if (activity.playSectionInfoDao.getItem(appDetail.info.name) == null) {
                activity.playSectionInfoDao.save(appDetail.label, appDetail.pkg, appDetail.info.name);
                activity.getPlaySectionList();
                activity.sectionAdapter.notifyDataSetChanged();
            } else
                Toast.makeText(activity, "Tile aldready exist", Toast.LENGTH_LONG).show();
        }
        popupWindow.dismiss();
    }
}
