/*
 * Countdown that does nothing per tick and, when it runs out, calls showMenu on the activity
 * reached through the toggle listener's initializer.
 */
package com.lanvolio.launcher.activity;

import android.os.CountDownTimer;

class ShowMenuCountDownTimer extends CountDownTimer {

    final ToggleStartMenuClickListener toggleListener;

    ShowMenuCountDownTimer(ToggleStartMenuClickListener toggleListener, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.toggleListener = toggleListener;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        toggleListener.mainActivityInitializer.activity.showMenu();
    }
}
