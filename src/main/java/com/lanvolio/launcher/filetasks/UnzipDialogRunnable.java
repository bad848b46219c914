/*
 * Builds the wait dialog for an unzip on the UI thread and stores it in the task's waitDialog,
 * where the task's later result runnables find it. The dialog is a spinner that the user cannot
 * cancel.
 */
package com.lanvolio.launcher.filetasks;

import android.app.ProgressDialog;

import com.lanvolio.launcher.computer.launcher.R;

class UnzipDialogRunnable implements Runnable {

    final UnzipTask unzipTask;

    UnzipDialogRunnable(UnzipTask unzipTask) {
        this.unzipTask = unzipTask;
    }

    @Override
    public void run() {
        unzipTask.waitDialog = new ProgressDialog(new android.support.v7.view.ContextThemeWrapper(unzipTask.caller.mcontext, R.style.AlertDialogCustom));
        unzipTask.waitDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        unzipTask.waitDialog.setTitle("Please Wait");
        unzipTask.waitDialog.setMessage(unzipTask.caller.getString(R.string.unzipping_file));
        unzipTask.waitDialog.setCancelable(false);
        unzipTask.waitDialog.show();

        // The listener is set after show(), and it still runs when the dialog is dismissed later.
        unzipTask.waitDialog.setOnDismissListener(new UnzipDismissListener(this));
    }
}
