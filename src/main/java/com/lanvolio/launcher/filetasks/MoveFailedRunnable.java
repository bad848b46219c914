/*
 * Handles a failed move or copy. It closes the progress dialog under the same three conditions as
 * MoveCompleteRunnable, and shows a long toast if the caller is still added. It then passes a new
 * Exception to the callback.
 */
package com.lanvolio.launcher.filetasks;

import android.widget.Toast;

import com.lanvolio.launcher.computer.launcher.R;

class MoveFailedRunnable implements Runnable {

  private final MoveToBinTask task;

  MoveFailedRunnable(MoveToBinTask task) {

    this.task = task;
  }

  @Override
  public void run() {

    if (task.moveProgressDialog.isShowing() && task.caller.isAdded() &&
       !task.caller.mcontext.isFinishing()) {
      task.moveProgressDialog.dismiss();
    }
    if(task.caller.isAdded())
        Toast.makeText(task.caller.mcontext.getApplicationContext(),
                task.caller.getString(R.string.generic_operation_failed), Toast.LENGTH_LONG).show();
    task.callback.onFailure(new Exception());
  }
}
