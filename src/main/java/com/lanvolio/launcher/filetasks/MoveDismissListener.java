/*
 * Runs whenever the move/copy progress dialog is dismissed, by either button or otherwise. It
 * calls setFlags on the caller's context, which must be a MainActivity.
 */
package com.lanvolio.launcher.filetasks;

import android.content.DialogInterface;

import com.lanvolio.launcher.activity.MainActivity;

class MoveDismissListener implements DialogInterface.OnDismissListener {

  private final ShowMoveProgressRunnable progressRunnable;

  MoveDismissListener(ShowMoveProgressRunnable runnable) {

    progressRunnable = runnable;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {

    ((MainActivity) progressRunnable.task.caller.mcontext).setFlags();
  }

}
