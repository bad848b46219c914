/*
 * doInBackground shows the wait dialog on the UI thread, deletes the tree children first, and on
 * success removes the path from FileItemDao. onPostExecute then posts the success or the failure
 * runnable. Any exception during the delete counts as a failure.
 */
package com.lanvolio.launcher.filetasks;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.support.v4.provider.DocumentFile;
import android.util.Log;

import com.lanvolio.launcher.activity.FileManagerFragment;
import com.lanvolio.launcher.callback.ResultCallback;
import com.lanvolio.launcher.data.FileItemDao;
import com.lanvolio.launcher.util.LauncherUtils;

import java.io.File;

/**
 * Deletes the file or folder passed to execute() for good, with a wait dialog meanwhile, and drops
 * it from the network share list.
 */
public class DeleteFileTask extends AsyncTask<File, Integer, Boolean> {

    static final String TAG = "com.lanvolio.launcher.o.d";
    FileManagerFragment caller;
    ResultCallback<Void> callback;
    ProgressDialog waitDialog;
    File fileToBeDeleted;

    public DeleteFileTask(FileManagerFragment caller, ResultCallback<Void> callback) {
        this.caller = caller;
        // Without a callback of its own the task only logs failures.
        this.callback = callback != null ? callback : new DeleteResultCallback(this);
    }

    @Override
    protected Boolean doInBackground(File... params) {
        // Only the first argument of execute() is used.
        fileToBeDeleted = params[0];
        caller.mcontext.runOnUiThread(new ShowDeleteWaitRunnable(this));
        try {
            boolean done = delete(fileToBeDeleted);
            if (done) {
                new FileItemDao().deleteItem(fileToBeDeleted.getPath());
            }
            return done;
        } catch (Exception e) {
            Log.e(TAG, "Delete failed", e);
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        if (result) {
            caller.mcontext.runOnUiThread(new DeleteSuccessRunnable(this));
        } else {
            caller.mcontext.runOnUiThread(new DeleteFailedRunnable(this));
        }
    }

    private boolean delete(File file) {
        // listFiles returns null for plain files and unreadable folders, so those go straight to
        // deleting themselves; children go first because a folder must be empty before it can be
        // deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                if (!delete(child)) {
                    // The first child that cannot be removed stops the walk and fails the whole
                    // delete, and its remaining siblings stay.
                    return false;
                }
            }
        }
        // A file that no longer exists counts as deleted.
        if (file.delete() || !file.exists()) {
            return true;
        }
        // Removable storage is deleted through the folder the user granted.
        DocumentFile doc = LauncherUtils.getDocumentFileIfAllowedToWrite(file, caller.mcontext);
        return doc != null && doc.delete();
    }
}
