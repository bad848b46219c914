/*
 * Runs when the delete wait dialog is dismissed and calls setFlags on the caller's context, which
 * must be a MainActivity or the cast throws ClassCastException.
 */
package com.lanvolio.launcher.filetasks;

import android.content.DialogInterface;

import com.lanvolio.launcher.activity.MainActivity;

class DeleteDismissListener implements DialogInterface.OnDismissListener {

  private final ShowDeleteWaitRunnable showWaitRunnable;

  DeleteDismissListener(ShowDeleteWaitRunnable runnable) {
    showWaitRunnable = runnable;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {

    ((MainActivity) showWaitRunnable.task.caller.mcontext).setFlags();
  }
}
