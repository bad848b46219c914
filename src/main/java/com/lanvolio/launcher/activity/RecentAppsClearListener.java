/*
 * Wipes the recent-app records from both the database and the in-memory list, blanks the four
 * thumbnails, hides their row and dismisses the popup.
 */
package com.lanvolio.launcher.activity;

import android.view.View;
import android.widget.PopupWindow;

/***
 * Listener to handle clear all recent apps btn.
 */
class RecentAppsClearListener implements View.OnClickListener {

    final PopupWindow popupWindow;
    final MainActivity activity;

    RecentAppsClearListener(MainActivity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        //clear all packages in database
        activity.recentAppPackageDAO.deleteAll();
        activity.recentAppInfo.clear();
        // Resource id 0 clears each image view, so no old thumbnail shows if the row becomes
        // visible again.
        activity.iv_recent_thumb_one.setImageResource(0);
        activity.iv_recent_thumb_two.setImageResource(0);
        activity.iv_recent_thumb_three.setImageResource(0);
        activity.iv_recent_thumb_four.setImageResource(0);
        activity.rl_recent_thumbs.setVisibility(View.GONE);
        popupWindow.dismiss();
    }
}
