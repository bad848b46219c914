/*
 * Closes the demo activity when the finish button is tapped, and does nothing else.
 */
package com.lanvolio.launcher.activity;

import android.view.View;

class DemoFinishClickListener implements View.OnClickListener {
    final DemoActivity demoActivity;

    DemoFinishClickListener(DemoActivity demoActivity) {
        this.demoActivity = demoActivity;
    }

    @Override
    public void onClick(View view) {
        demoActivity.finish();
    }
}
