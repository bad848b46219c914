/*
 * Closes the PIN screen and replaces its exit animation with the right-in and right-out pair.
 */
package com.lanvolio.launcher.activity;

import android.view.View;

import com.lanvolio.launcher.computer.launcher.R;

class PinCloseClickListener implements View.OnClickListener {
    final HideAppSetPin hideAppSetPin;

    PinCloseClickListener(HideAppSetPin hideAppSetPin) {
        this.hideAppSetPin = hideAppSetPin;
    }

    @Override
    public void onClick(View view) {
        hideAppSetPin.finish();
        hideAppSetPin.overridePendingTransition(R.anim.anim_right_in, R.anim.anim_right_out);
    }
}
