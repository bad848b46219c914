/*
 * Handles a tap on a notification row. It fires the notification's pending intent, if it has one,
 * then clears the system notification and removes the row from the list.
 */
package com.lanvolio.launcher.activity;

import android.app.PendingIntent;
import android.view.View;
import android.widget.AdapterView;

import com.lanvolio.launcher.util.LauncherUtils;

class NotificationClickListener implements AdapterView.OnItemClickListener {
    final MainActivityInitializer initializer;

    NotificationClickListener(MainActivityInitializer initializer) {
        this.initializer = initializer;
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        try {
            // Rows without a pending intent go straight to removal.
            if (initializer.activity.notificationList.get(i).pendingIntent != null) {
                try {
                    initializer.activity.notificationList.get(i).pendingIntent.send();
                } catch (PendingIntent.CanceledException e) {
                    // A cancelled intent opens nothing, but the row is still removed below.
                    e.printStackTrace();
                }
            }
            if (i < initializer.activity.notificationList.size()) {
                // The system notification is cleared using the row's id before the row is removed,
                // because removal shifts later rows into position i.
                LauncherUtils.clearSystemNotification(initializer.activity, initializer.activity.notificationList.get(i).id);
                initializer.activity.notificationList.remove(i);
                initializer.activity.notificationAdapter.notifyDataSetChanged();
                initializer.activity.changeNotiAndStartMenuIcon();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
