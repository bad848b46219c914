/*
 * After a successful zip, closes the wait dialog, scans the new archive, refreshes the fragment's
 * file list and shows a toast with the archive name.
 */
package com.lanvolio.launcher.filetasks;

import android.widget.Toast;

import com.lanvolio.launcher.util.LauncherUtils;

import java.io.File;

class ZipDoneRunnable implements Runnable {

    final ZipTask zipTask;

    ZipDoneRunnable(ZipTask zipTask) {
        this.zipTask = zipTask;
    }

    @Override
    public void run() {
        if (!zipTask.caller.mcontext.isFinishing()) {
            zipTask.waitDialog.dismiss();
        }
        // The path joins destDir and zipFileName, the same file that ZipTask wrote.
        LauncherUtils.scanFiles(zipTask.caller.mcontext,
                new File(zipTask.destDir.getAbsolutePath() + "/" + zipTask.zipFileName)
        );
        zipTask.caller.refresh();
        Toast.makeText(zipTask.caller.mcontext, zipTask.zipFileName
                + " created", Toast.LENGTH_LONG).show();
    }
}
