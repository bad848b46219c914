package com.lanvolio.launcher.activity;

import android.os.CountDownTimer;

import com.lanvolio.launcher.computer.launcher.R;

/**
 * Sets the GSM signal icon to signal_0 when the countdown ends, and does nothing on each tick.
 */
class SignalResetTimer extends CountDownTimer {
    final MainActivity activity;

    /**
     * The two values j and j2 are the total duration and the tick interval in milliseconds, as
     * CountDownTimer takes them.
     */
    SignalResetTimer(MainActivity mainActivity, long j, long j2) {
        super(j, j2);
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
