/*
 * Builds the spinner progress dialog for a paste task and stores it in the task's
 * moveProgressDialog. The completion and failure runnables later dismiss it from there. The
 * message, buttons and show() depend on the caller being attached.
 */
package com.lanvolio.launcher.filetasks;

import android.app.ProgressDialog;

import com.lanvolio.launcher.computer.launcher.R;
import com.lanvolio.launcher.util.LauncherUtils;

class ShowMoveProgressRunnable implements Runnable {

  final MoveToBinTask task;

  ShowMoveProgressRunnable(MoveToBinTask moveToBinTask) {

    task = moveToBinTask;
  }

  @Override
  public void run() {

    task.moveProgressDialog = new ProgressDialog(
            new android.support.v7.view.ContextThemeWrapper(task.caller.mcontext, R.style.AlertDialogCustom));
    task.moveProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    task.moveProgressDialog.setTitle("Copying");
    // When the caller is not added, the dialog is still created and stored but keeps only its
    // "Copying" title and is never shown.
    if (task.caller.isAdded()) {
      String message = task.caller.getString(R.string.copying_path, LauncherUtils
              .getFileToPaste().getName());
      // Any mode other than 1 keeps the copying text. For mode 1, both the message and the title
      // switch to moving.
      if (task.mode == 1) {
        message = task.caller.getString(R.string.moving_path, LauncherUtils
                .getFileToPaste().getName());
        task.moveProgressDialog.setTitle("Moving");
      }

      task.moveProgressDialog.setMessage(message);
      task.moveProgressDialog.setButton(task.caller.getString(R.string.run_in_background),
              new RunInBackgroundListener(this));
      task.moveProgressDialog.setButton2(task.caller.getString(R.string.cancel),
              new CancelMoveListener(this));
      task.moveProgressDialog.show();
      task.moveProgressDialog.setOnDismissListener(new MoveDismissListener(this));
    }
  }
}
