/*
 * Closes ColorsActivity and replaces its exit animation with the left-in and left-out pair. The
 * override is made straight after finish so that it applies to this exit.
 */
package com.lanvolio.launcher.activity;

import android.view.View;

import com.lanvolio.launcher.computer.launcher.R;

class ColorsCloseClickListener implements View.OnClickListener {
    final ColorsActivity colorsActivity;

    ColorsCloseClickListener(ColorsActivity colorsActivity) {
        this.colorsActivity = colorsActivity;
    }

    @Override
    public void onClick(View view) {
        colorsActivity.finish();
        colorsActivity.overridePendingTransition(R.anim.anim_left_in, R.anim.anim_left_out);
    }
}
