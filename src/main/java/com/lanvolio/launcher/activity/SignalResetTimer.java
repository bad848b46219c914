package com.lanvolio.launcher.activity;

import android.os.CountDownTimer;

import com.lanvolio.launcher.computer.launcher.R;

/**
 * Sets the GSM signal icon to signal_0 when the countdown ends, and does nothing on each tick.
 */
class SignalResetTimer extends CountDownTimer {
    final MainActivity activity;

    /**
     * The total duration and the tick interval are in milliseconds, as CountDownTimer takes them.
     */
    SignalResetTimer(MainActivity mainActivity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = mainActivity;
    }

    @Override
    public void onTick(long l) {
    }

    @Override
    public void onFinish() {
        activity.iv_gsmSignalInfo.setImageResource(R.drawable.signal_0);
    }
}
