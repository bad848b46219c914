/*
 * Closes the demo activity when the done button is tapped, and does nothing else.
 */
package com.lanvolio.launcher.activity;

import android.view.View;

class DemoDoneClickListener implements View.OnClickListener {
    final DemoActivity demoActivity;

    DemoDoneClickListener(DemoActivity demoActivity) {
        this.demoActivity = demoActivity;
    }

    @Override
    public void onClick(View view) {
        demoActivity.finish();
    }
}
