/*
 * Writes the given paths into one archive inside a destination directory on a background thread.
 * The directory comes from the first execute argument and is kept in destDir, so ZipDoneRunnable
 * can rebuild the archive path. doInBackground posts ZipDialogRunnable before zipping, and
 * onPostExecute chooses ZipDoneRunnable or ZipErrorRunnable by the result.
 */
package com.lanvolio.launcher.filetasks;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.lanvolio.launcher.activity.FileManagerFragment;
import com.lanvolio.launcher.util.LauncherUtils;

import java.io.File;

public class ZipTask extends AsyncTask<File, Integer, Boolean> {

    private static final String TAG = "com.lanvolio.launcher.o.z";
    FileManagerFragment caller;
    ProgressDialog waitDialog;
    private String[] paths;
    String zipFileName;
    File destDir;

    public ZipTask(FileManagerFragment caller, String[] paths, String zipFileName) {
        this.caller = caller;
        this.paths = paths;
        this.zipFileName = zipFileName;
    }

    @SuppressLint("RestrictedApi")
    @Override
    protected Boolean doInBackground(File... params) {
        destDir = params[0];

        caller.mcontext.runOnUiThread(new ZipDialogRunnable(this));

        try {
            // For example, destDir /sdcard/Docs and zipFileName a.zip give /sdcard/Docs/a.zip.
            return LauncherUtils.zip(paths, new File(destDir.getAbsolutePath() + "/" + zipFileName));
        } catch (Exception e) {
            // Any exception counts as a failure and leads to the error alert.
            return false;
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    protected void onPostExecute(Boolean result) {
        Log.v(TAG, "In post execute. Result of zipping was - " + result);

        // onPostExecute already runs on the UI thread, so runOnUiThread runs these runnables at
        // once.
        if (result) {
            caller.mcontext.runOnUiThread(new ZipDoneRunnable(this));
        } else {
            caller.mcontext.runOnUiThread(new ZipErrorRunnable(this));
        }
    }
}
