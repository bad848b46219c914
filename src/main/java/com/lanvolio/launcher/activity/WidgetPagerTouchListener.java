package com.lanvolio.launcher.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Keeps horizontal swipes on the widget pager for the pager, so the drawer around it does not take
 * them. Returning false lets the pager handle the touch itself.
 */
class WidgetPagerTouchListener implements View.OnTouchListener {
    final MainActivityInitializer initializer;

    WidgetPagerTouchListener(MainActivityInitializer initializer) {
        this.initializer = initializer;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A view that is not attached has no parent; then nothing is requested and the touch still
        // passes on.
        if (v.getParent() != null) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
        }
        return false;
    }
}
