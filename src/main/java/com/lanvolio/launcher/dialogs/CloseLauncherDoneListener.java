/*
 * Handles Yes in the close prompt: it calls handleStop on MainActivity, then schedules the
 * activity to finish.
 */
package com.lanvolio.launcher.dialogs;

import android.content.DialogInterface;

import com.lanvolio.launcher.activity.MainActivity;

class CloseLauncherDoneListener implements DialogInterface.OnClickListener {
    final CloseLauncherDialog dialog;

    CloseLauncherDoneListener(CloseLauncherDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // A failure in handleStop is only printed, so the finish below is still scheduled.
        try {
            ((MainActivity) this.dialog.context).handleStop();
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((MainActivity) this.dialog.context).tv_userName.postDelayed(new FinishActivityRunnable(this), 500);
        // FinishActivityRunnable, posted on tv_userName, finishes the activity 500 ms after this
        // cancel has closed the prompt.
        dialog.cancel();
    }
}
