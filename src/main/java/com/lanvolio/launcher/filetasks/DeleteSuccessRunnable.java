/*
 * Finishes a successful delete. It closes the wait dialog, passes the deleted file to scanFiles,
 * tells the callback if there is one, and refreshes the caller.
 */
package com.lanvolio.launcher.filetasks;

import com.lanvolio.launcher.util.LauncherUtils;

class DeleteSuccessRunnable implements Runnable {

  private final DeleteFileTask task;

  DeleteSuccessRunnable(DeleteFileTask deleteFileTask) {

    task = deleteFileTask;
  }

  @Override
  public void run() {

    task.waitDialog.dismiss();
    LauncherUtils.scanFiles(task.caller.mcontext,task.fileToBeDeleted);
    if (task.callback != null) {
      task.callback.onSuccess();
    }
    task.caller.refresh();
  }
}
