/*
 * Finishes a move or copy task: it closes the progress dialog, reports success to the callback,
 * and refreshes the caller.
 */
package com.lanvolio.launcher.filetasks;

class MoveCompleteRunnable implements Runnable {

  private final MoveToBinTask task;

  MoveCompleteRunnable(MoveToBinTask task) {

    this.task = task;
  }

  @Override
  public void run() {

    // The dialog is dismissed only while it is showing, the caller is added and its activity is
    // not finishing.
    if (task.moveProgressDialog.isShowing() && task.caller.isAdded() &&
       !task.caller.mcontext.isFinishing()) {
      task.moveProgressDialog.dismiss();
    }
    if (task.mode == 0) {
      task.callback.onSuccess();
    } else {
      task.callback.onSuccess();
    }

    task.caller.refresh();
  }
}
