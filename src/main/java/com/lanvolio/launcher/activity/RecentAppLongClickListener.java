/*
 * On a long press, removes all recent-app popups through the activity. It returns false, so the
 * long click is not reported as consumed.
 */
package com.lanvolio.launcher.activity;

import android.view.View;

class RecentAppLongClickListener implements View.OnLongClickListener {

    final MainActivityInitializer initializer;

    RecentAppLongClickListener(MainActivityInitializer initializer) {
        this.initializer = initializer;
    }

    @Override
    public boolean onLongClick(View view) {
        initializer.activity.removeAllRecentAppPopup(view);
        return false;
    }
}
