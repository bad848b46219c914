/*
 * Countdown that does nothing on each tick; once millisInFuture has elapsed, it calls Disconnect
 * on the file manager fragment that the owning HostItemClickListener holds.
 */
package com.lanvolio.launcher.activity;

import android.os.CountDownTimer;

class DisconnectTimer extends CountDownTimer {
    final HostItemClickListener parent;


    DisconnectTimer(HostItemClickListener hostItemClickListener, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        parent = hostItemClickListener;
    }


    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        // Reaches the fragment through the owning HostItemClickListener.
        parent.fragment.Disconnect();
    }

}
