/*
 * Runs when a delete task fails. It passes a new Exception to the task's callback if there is one,
 * then closes the wait dialog. It then shows an error alert naming the file that could not be
 * deleted.
 */
package com.lanvolio.launcher.filetasks;

import android.app.AlertDialog;

import com.lanvolio.launcher.computer.launcher.R;

class DeleteFailedRunnable implements Runnable {

  private final DeleteFileTask task;

  DeleteFailedRunnable(DeleteFileTask deleteFileTask) {

    task = deleteFileTask;
  }

  @Override
  public void run() {

    // The callback may be null; the callback step is then skipped, and the dialog is still
    // dismissed and the alert still built.
    if (task.callback != null) {
      task.callback.onFailure(new Exception());
    }
    task.waitDialog.dismiss();
    AlertDialog.Builder alert =
            new AlertDialog.Builder(
                    new android.support.v7.view.ContextThemeWrapper(task.caller.mcontext, R.style.AlertDialogCustom));
    alert.setIcon(android.R.drawable.ic_dialog_alert);
    alert.setTitle(task.caller.getString(R.string.error));
    alert.setMessage(task.caller.getString(R.string.delete_failed,
            task.fileToBeDeleted.getName()));
    // A finishing activity's window takes no new dialog.
    if (!task.caller.mcontext.isFinishing()) {
      alert.show();
    }
  }
}
