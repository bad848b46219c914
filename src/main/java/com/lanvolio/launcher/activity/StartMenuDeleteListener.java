/*
 * Removes a start menu entry from its section's database, reloads that section's list and
 * refreshes the shared section adapter before closing the popup.
 */
package com.lanvolio.launcher.activity;

import android.view.View;
import android.widget.PopupWindow;

import com.lanvolio.launcher.computer.launcher.R;
import com.lanvolio.launcher.data2.ShortcutInfo;

/***
 * Listener to handle delete functionality on start menu.
 */
class StartMenuDeleteListener implements View.OnClickListener {

    final String section;
    final ShortcutInfo startMenuApp;
    final PopupWindow popupWindow;
    final MainActivity activity;

    StartMenuDeleteListener(MainActivity activity, String section, ShortcutInfo startMenuApp, PopupWindow popupWindow) {
        this.activity = activity;
        this.section = section;
        this.startMenuApp = startMenuApp;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        // The section is matched against the localized apps label; any other value is handled as
        // the play section.
        if (section.equals(activity.getString(R.string.apps))) {
            activity.appsSectionInfoDao.deleteItem(startMenuApp.infoName);
            activity.getAppsSectionList();
        } else {
            activity.playSectionInfoDao.deleteItem(startMenuApp.infoName);
            activity.getPlaySectionList();
        }
        // One adapter serves both sections, so it is notified after either reload.
        activity.sectionAdapter.notifyDataSetChanged();
        popupWindow.dismiss();
    }
}
