/*
 * Finishes a successful unzip. It closes the wait dialog and passes each direct entry of the
 * destination directory to scanFiles. It then refreshes the caller and shows a long toast.
 */
package com.lanvolio.launcher.filetasks;

import android.widget.Toast;

import com.lanvolio.launcher.computer.launcher.R;
import com.lanvolio.launcher.util.LauncherUtils;

import java.io.File;

class UnzipSuccessRunnable implements Runnable {

  private final UnzipTask task;

  UnzipSuccessRunnable(UnzipTask unzipTask) {

    task = unzipTask;
  }

  @Override
  public void run() {

    task.waitDialog.dismiss();
    // Only the direct children of destDir are passed, with one scanFiles call for each.
    for(File file : task.destDir.listFiles()){
      LauncherUtils.scanFiles(task.caller.mcontext,file);
    }
    task.caller.refresh();
    Toast.makeText(task.caller.mcontext, R.string.file_decompressed,
            Toast.LENGTH_LONG).show();
  }
}
