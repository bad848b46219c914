/*
 * Builds and shows a spinner dialog that cannot be cancelled and names the file being deleted. It
 * stores the dialog in the task's waitDialog so that the success and failure runnables can dismiss
 * it. Dismissing it calls setFlags on the activity.
 */
package com.lanvolio.launcher.filetasks;

import android.app.ProgressDialog;

import com.lanvolio.launcher.activity.MainActivity;
import com.lanvolio.launcher.computer.launcher.R;

class ShowDeleteWaitRunnable implements Runnable {

  final DeleteFileTask task;

  ShowDeleteWaitRunnable(DeleteFileTask deleteFileTask) {

    task = deleteFileTask;
  }

  @Override
  public void run() {

    try {
      task.waitDialog = new ProgressDialog(
              new android.support.v7.view.ContextThemeWrapper(task.caller.mcontext, R.style.AlertDialogCustom));
      task.waitDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
      task.waitDialog.setTitle("Please Wait");
      task.waitDialog.setMessage(task.caller.getString(R.string.deleting_path,
              task.fileToBeDeleted.getName()));
      task.waitDialog.setCancelable(false);
      task.waitDialog.show();
      // The dismiss listener is attached after show(). If any step above throws
      // IllegalStateException, setFlags is called directly instead.
      task.waitDialog.setOnDismissListener(new DeleteDismissListener(this));
    } catch (IllegalStateException e) {
      ((MainActivity) task.caller.mcontext).setFlags();
    }
  }
}
