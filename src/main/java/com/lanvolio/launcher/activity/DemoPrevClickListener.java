/*
 * Scrolls the demo ViewPager with animation to the position that DemoActivity.getItem(-1) returns.
 */
package com.lanvolio.launcher.activity;

import android.view.View;

class DemoPrevClickListener implements View.OnClickListener {
    final DemoActivity demoActivity;

    DemoPrevClickListener(DemoActivity demoActivity) {
        this.demoActivity = demoActivity;
    }

    @Override
    public void onClick(View view) {
        demoActivity.demo_view_pager.setCurrentItem(demoActivity.getItem(-1), true);
    }
}
