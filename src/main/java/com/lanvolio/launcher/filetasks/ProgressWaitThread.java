/*
 * A thread that sleeps 100 ms and then, unless it has been interrupted, posts an EmptyUiRunnable
 * to the caller's UI thread. An interrupt during the sleep ends the wait early and is logged under
 * ListDirectoryTask's tag.
 */
package com.lanvolio.launcher.filetasks;

import android.util.Log;

class ProgressWaitThread extends Thread {

  private final ListDirectoryTask task;

  ProgressWaitThread(ListDirectoryTask listDirTask) {

    task = listDirTask;
  }

  @Override
  public void run() {

    try {
      Thread.sleep(100);
      if (isInterrupted()) {
        return;
      }
      task.caller.mcontext.runOnUiThread(new EmptyUiRunnable(this));
    } catch (InterruptedException e) {

      Log.e(ListDirectoryTask.TAG,
              "Progressbar waiting thread encountered exception ", e);
      e.printStackTrace();
    }
  }
}
