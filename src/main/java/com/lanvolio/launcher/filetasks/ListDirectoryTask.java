/*
 * onPreExecute starts a ProgressWaitThread. doInBackground builds one FileEntry per child, sets
 * its size and date, sorts the list and wraps it in a MediaGroup. onPostExecute interrupts the
 * wait thread and passes the folder and rows on only if the fragment is still attached.
 */
package com.lanvolio.launcher.filetasks;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.lanvolio.launcher.activity.FileManagerFragment;
import com.lanvolio.launcher.data2.FileEntry;
import com.lanvolio.launcher.data2.MediaGroup;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Lists the folder passed to execute() in the background, folders first and then by name, and
 * hands the rows to the fragment.
 */
public class ListDirectoryTask extends AsyncTask<File, Integer, MediaGroup> {

    static final String TAG = "com.lanvolio.launcher.o.l";
    FileManagerFragment caller;
    private File currentDir;
    private ProgressWaitThread waitForProgress;

    /**
     * The context argument is not stored.
     */
    public ListDirectoryTask(FileManagerFragment caller, Context context) {
        this.caller = caller;
    }

    @Override
    protected void onPreExecute() {
        waitForProgress = new ProgressWaitThread(this);
        waitForProgress.start();
    }

    @Override
    protected MediaGroup doInBackground(File... params) {
        currentDir = params[0];
        Log.d(TAG, "Listing " + currentDir.getAbsolutePath());
        List<FileEntry> children = new ArrayList<>();
        File[] list = currentDir.listFiles();
        // A null list, from an unreadable path or one that is not a folder, gives an empty group
        // rather than an error.
        if (list != null) {
            for (File f : list) {
                FileEntry entry = new FileEntry(f.getAbsolutePath());
                entry.setSize(f.length());
                entry.setLastModified(new Date(f.lastModified()));
                children.add(entry);
            }
        }
        Collections.sort(children, new Comparator<FileEntry>() {
            @Override
            public int compare(FileEntry a, FileEntry b) {
                // For example, "b", folder "Z" and "A.txt" sort as Z, A.txt, b: folders come
                // first, then names in order without regard to case.
                boolean aDir = a.getPath().isDirectory();
                boolean bDir = b.getPath().isDirectory();
                if (aDir != bDir) {
                    return aDir ? -1 : 1;
                }
                return a.getName().compareToIgnoreCase(b.getName());
            }
        });
        return new MediaGroup(children);
    }

    @Override
    protected void onPostExecute(MediaGroup result) {
        // The wait thread is interrupted whether or not the result is delivered.
        waitForProgress.interrupt();
        // If the fragment was detached during the listing, the result is dropped.
        if (caller.isAdded()) {
            caller.setCurrentDirAndChilren(currentDir, result);
        }
    }
}
