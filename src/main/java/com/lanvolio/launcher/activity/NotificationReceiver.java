/*
 * Receives notification details as intent extras and mirrors them in the main activity. Each
 * broadcast builds one NotificationInfo and updates the desktop icons on API 20 and up. It then
 * removes older list entries that the new one replaces, appends the new one and refreshes the
 * adapter and the start menu icon. notificationList and tempNoti are shared with the activity.
 */
package com.lanvolio.launcher.activity;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;

import com.lanvolio.launcher.data2.NotificationInfo;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

class NotificationReceiver extends BroadcastReceiver {
    final MainActivity activity;

    NotificationReceiver(MainActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        Calendar calendar = Calendar.getInstance();
        String id = intent.getStringExtra("id");
        String packageName = intent.getStringExtra("package");
        String title = intent.getStringExtra("title");
        String text = intent.getStringExtra("text");
        // A missing postTime defaults to the current time.
        long postTime = intent.getLongExtra("postTime", calendar.getTime().getTime());
        Bitmap icon = intent.getParcelableExtra("icon");
        PendingIntent pendingIntent = intent.getParcelableExtra("pendingIntent");

        Log.i("Package", packageName + " Title: " + title + " Text: " + text);

        NotificationInfo notificationInfo = new NotificationInfo(id, icon, title, text, 1, packageName, postTime, pendingIntent);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {

            // urgent is false only for a repeat of tempNoti's id posted less than one whole second
            // later. For example, 1000 ms then 1800 ms is 0 seconds after truncation, so it is not
            // urgent, while 1000 ms then 2000 ms is urgent. A negative gap also counts as less
            // than one second.
            boolean urgent;
            if (activity.tempNoti != null) {
                if (activity.tempNoti.id.equals(notificationInfo.id) && TimeUnit.MILLISECONDS.toSeconds(notificationInfo.postTime - activity.tempNoti.postTime) < 1) {
                    urgent = false;
                } else {
                    urgent = true;
                }
            } else {
                urgent = true;
            }
            // desktopItems is cleared first, so updateDesktopAppIcons starts from an empty list.
            activity.desktopItems.clear();
            activity.updateDesktopAppIcons(urgent, notificationInfo);
        }

        // First pass: the last entry with the same id is marked for removal, unless its package is
        // android.
        int index = -1;
        for (int i = 0; i < activity.notificationList.size(); i++) {
            if (activity.notificationList.get(i).id.equals(id) && !activity.notificationList.get(i).pack.equals("android")) {
                index = i;
            }
        }

        if (index != -1) {
            activity.notificationList.remove(index);
            // Resetting index makes the second pass start fresh instead of reusing the first
            // match.
            index = -1;
        }

        // The second pass runs only when the new notification has a package, title and text. It
        // removes the last entry that matches in all three, so the same content posted under a new
        // id is not listed twice.
        if (notificationInfo.pack != null && notificationInfo.tv_title != null && notificationInfo.tv_text != null) {
            for (int i = 0; i < activity.notificationList.size(); i++) {
                if (activity.notificationList.get(i).pack != null && activity.notificationList.get(i).tv_title != null && activity.notificationList.get(i).tv_text != null) {
                    if (activity.notificationList.get(i).pack.equals(notificationInfo.pack) && activity.notificationList.get(i).tv_title.equals(notificationInfo.tv_title) && activity.notificationList.get(i).tv_text.equals(notificationInfo.tv_text)) {
                        index = i;
                    }
                }
            }

            if (index != -1) {
                activity.notificationList.remove(index);
            }
        }

        activity.notificationList.add(notificationInfo);
        activity.notificationAdapter.notifyDataSetChanged();

        activity.changeNotiAndStartMenuIcon();
    }
}
