/*
 * Runs when the unzip wait dialog is dismissed and calls setFlags on the caller's context, which
 * must be a MainActivity for the cast to succeed.
 */
package com.lanvolio.launcher.filetasks;

import android.content.DialogInterface;

import com.lanvolio.launcher.activity.MainActivity;

class UnzipDismissListener implements DialogInterface.OnDismissListener {

  private final UnzipDialogRunnable waitRunnable;

  UnzipDismissListener(UnzipDialogRunnable runnable) {
    waitRunnable = runnable;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {

    ((MainActivity) waitRunnable.unzipTask.caller.mcontext).setFlags();
  }
}
