/*
 * Runs when an unzip fails. It closes the task's wait dialog, then builds an error alert with the
 * generic unzipping-error message. The alert is shown unless the calling activity is finishing.
 */
package com.lanvolio.launcher.filetasks;

import android.app.AlertDialog;

import com.lanvolio.launcher.computer.launcher.R;

class UnzipFailedRunnable implements Runnable {

  private final UnzipTask task;

  UnzipFailedRunnable(UnzipTask unzipTask) {

    task = unzipTask;
  }

  @Override
  public void run() {

    // waitDialog must already have been set by the time this runs, since it is dismissed without a
    // null check.
    task.waitDialog.dismiss();
    AlertDialog.Builder alert =
            new AlertDialog.Builder(
                    new android.support.v7.view.ContextThemeWrapper(task.caller.mcontext, R.style.AlertDialogCustom));
    alert.setIcon(android.R.drawable.ic_dialog_alert);
    alert.setTitle(task.caller.getString(R.string.error));
    alert.setMessage(task.caller.getString(R.string.unzipping_error));
    // A finishing activity's window takes no new dialog.
    if (!task.caller.mcontext.isFinishing()) {
      alert.show();
    }
  }
}
