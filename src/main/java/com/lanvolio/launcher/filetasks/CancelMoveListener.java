/*
 * Handles the Cancel button of the move/copy progress dialog: it closes the dialog, then aborts
 * the running task through its flag.
 */
package com.lanvolio.launcher.filetasks;

import android.content.DialogInterface;

class CancelMoveListener implements DialogInterface.OnClickListener {

  private final ShowMoveProgressRunnable progressRunnable;

  CancelMoveListener(ShowMoveProgressRunnable runnable) {

    progressRunnable = runnable;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {

    dialog.dismiss();
    progressRunnable.task.flag.abort();
  }
}
