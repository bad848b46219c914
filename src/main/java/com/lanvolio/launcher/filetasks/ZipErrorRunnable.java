/*
 * After a failed zip, closes the wait dialog and shows an alert with an icon, a title and a
 * message. The alert sets no buttons.
 */
package com.lanvolio.launcher.filetasks;

import android.app.AlertDialog;

import com.lanvolio.launcher.computer.launcher.R;

class ZipErrorRunnable implements Runnable {

    final ZipTask zipTask;

    ZipErrorRunnable(ZipTask zipTask) {
        this.zipTask = zipTask;
    }

    @Override
    public void run() {
        // Dismiss is skipped while the activity finishes, matching the check that skipped show()
        // in ZipDialogRunnable.
        if (!zipTask.caller.mcontext.isFinishing()) {
            zipTask.waitDialog.dismiss();
        }
        // Uses the same themed wrapper as the wait dialog.
        AlertDialog.Builder b = new AlertDialog.Builder(
                new android.support.v7.view.ContextThemeWrapper(zipTask.caller.mcontext, R.style.AlertDialogCustom))
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(zipTask.caller.getString(R.string.error))
                .setMessage(zipTask.caller.getString(R.string.zipping_error));
        // A finishing activity's window takes no new dialog.
        if (!zipTask.caller.mcontext.isFinishing()) {
            b.show();
        }
    }
}
