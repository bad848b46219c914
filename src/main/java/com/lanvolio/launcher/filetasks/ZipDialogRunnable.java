/*
 * Builds the wait dialog for a zip on the UI thread and stores it in the task's waitDialog, where
 * ZipDoneRunnable and ZipErrorRunnable dismiss it. Dismissal runs ZipDismissListener.
 */
package com.lanvolio.launcher.filetasks;

import android.app.ProgressDialog;

import com.lanvolio.launcher.computer.launcher.R;

class ZipDialogRunnable implements Runnable {

    final ZipTask zipTask;

    ZipDialogRunnable(ZipTask zipTask) {
        this.zipTask = zipTask;
    }

    @Override
    public void run() {
        zipTask.waitDialog = new ProgressDialog(
                new android.support.v7.view.ContextThemeWrapper(zipTask.caller.mcontext, R.style.AlertDialogCustom));
        zipTask.waitDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        zipTask.waitDialog.setTitle("Please Wait");
        zipTask.waitDialog.setMessage(zipTask.caller.getString(R.string.zipping_file));
        zipTask.waitDialog.setCancelable(false);

        // A finishing activity cannot show a dialog. The dialog is still created and stored either
        // way, so later dismiss calls find a non-null object.
        if (!zipTask.caller.mcontext.isFinishing()) {
            zipTask.waitDialog.show();
        }

        zipTask.waitDialog.setOnDismissListener(new ZipDismissListener(this));
    }
}
