/*
 * Extracts one archive into a destination directory on a background thread. The archive comes from
 * the constructor and the directory from the first execute argument. doInBackground posts the wait
 * dialog to the UI thread before extracting, and onPostExecute picks the success or failure
 * runnable by the boolean result.
 */
package com.lanvolio.launcher.filetasks;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.lanvolio.launcher.activity.FileManagerFragment;
import com.lanvolio.launcher.util.LauncherUtils;

import java.io.File;

public class UnzipTask extends AsyncTask<File, Integer, Boolean> {

    private static final String TAG = "com.lanvolio.launcher.o.u";
    FileManagerFragment caller;
    ProgressDialog waitDialog;
    private File unzipFile;
    File destDir;


    public UnzipTask(FileManagerFragment caller, File unzipFile) {
        this.caller = caller;
        this.unzipFile = unzipFile;
    }

    @SuppressLint("RestrictedApi")
    @Override
    protected Boolean doInBackground(File... params) {
        // execute must be given at least one argument, or params[0] throws.
        destDir = params[0];

        caller.mcontext.runOnUiThread(new UnzipDialogRunnable(this));

        try {
            return LauncherUtils.unzip(unzipFile, destDir);
        } catch (Exception e) {
            // Any exception from extraction is reported as a failed unzip.
            return false;
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    protected void onPostExecute(Boolean result) {
        Log.v(TAG, "In post execute. Result of zipping was - " + result);

        if (result) {
            caller.mcontext.runOnUiThread(new UnzipSuccessRunnable(this));
        } else {
            caller.mcontext.runOnUiThread(new UnzipFailedRunnable(this));
        }
    }
}
