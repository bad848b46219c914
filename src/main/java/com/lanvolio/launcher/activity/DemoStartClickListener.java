/*
 * When the view is tapped, scrolls the demo activity's view pager smoothly to the page index
 * returned by getItem(+1).
 */
package com.lanvolio.launcher.activity;

import android.view.View;

class DemoStartClickListener implements View.OnClickListener {
    final DemoActivity demoActivity;

    DemoStartClickListener(DemoActivity demoActivity) {
        this.demoActivity = demoActivity;
    }

    @Override
    public void onClick(View view) {
        demoActivity.demo_view_pager.setCurrentItem(demoActivity.getItem(+1), true);
    }
}
