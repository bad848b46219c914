/*
 * Removes a notification once its swipe ends. A position inside notificationList's bounds is
 * removed and the adapter is notified. changeNotiAndStartMenuIcon runs after every swipe end, even
 * for an out-of-range position such as -1.
 */
package com.lanvolio.launcher.activity;

import com.baoyz.swipemenulistview.SwipeMenuListView;

class NotificationSwipeListener implements SwipeMenuListView.OnSwipeListener {
    final MainActivityInitializer initializer;

    NotificationSwipeListener(MainActivityInitializer initializer) {
        this.initializer = initializer;
    }

    public void onSwipeStart(int position) {
    }

    public void onSwipeEnd(int position) {
        if (position >= 0 && position < initializer.mainActivity.notificationList.size()) {
            initializer.mainActivity.notificationList.remove(position);
            initializer.mainActivity.notificationAdapter.notifyDataSetChanged();
        }

        initializer.mainActivity.changeNotiAndStartMenuIcon();
    }
}
