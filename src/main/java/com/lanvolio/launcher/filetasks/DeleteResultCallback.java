/*
 * A ResultCallback for delete tasks: success does nothing and returns null, and a failure is
 * logged as an error under DeleteFileTask's tag, together with its throwable.
 */
package com.lanvolio.launcher.filetasks;

import android.util.Log;

import com.lanvolio.launcher.callback.ResultCallback;

class DeleteResultCallback implements ResultCallback<Void> {

  private final DeleteFileTask task;

  DeleteResultCallback(DeleteFileTask deleteFileTask) {

    task = deleteFileTask;
  }

  @Override
  public Void onSuccess() {

    return null;
  }

  @Override
  public void onFailure(Throwable e) {

    Log.e(DeleteFileTask.TAG, "Error occurred", e);
  }
}
