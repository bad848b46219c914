/*
 * Handles the "run in background" button of the move/copy progress dialog: it only closes the
 * dialog and does not abort the task, unlike the Cancel button.
 */
package com.lanvolio.launcher.filetasks;

import android.content.DialogInterface;

class RunInBackgroundListener implements DialogInterface.OnClickListener {

  private final ShowMoveProgressRunnable progressRunnable;

  RunInBackgroundListener(ShowMoveProgressRunnable runnable) {

    progressRunnable = runnable;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {

    dialog.dismiss();
  }
}
