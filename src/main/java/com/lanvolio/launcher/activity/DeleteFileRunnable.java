/*
 * Deletes the fragment's selected files one per run. Each run takes the first entry off the
 * selection list and starts a DeleteFileTask with the fragment's callback;
 * DeleteCallback.onSuccess posts this runnable again half a second later. On an empty list it
 * refreshes the recycle bin icon and reports completion.
 */
package com.lanvolio.launcher.activity;

import android.widget.Toast;

import com.lanvolio.launcher.filetasks.DeleteFileTask;

import java.io.File;

class DeleteFileRunnable implements Runnable {
    final DeleteCallback deleteCallback;
    DeleteFileRunnable(DeleteCallback deleteCallback) {
        this.deleteCallback = deleteCallback;
    }


    @Override
    public void run() {
        if (deleteCallback.fragment.selectedFileEnteries.size() != 0) {
            File canonicalFile = deleteCallback.fragment.selectedFileEnteries.get(0).getPath();
            // The entry is removed before its task starts, so each file is taken once even when
            // its delete fails.
            deleteCallback.fragment.selectedFileEnteries.remove(0);
            new DeleteFileTask(deleteCallback.fragment, deleteCallback.fragment.callback).execute(new File[]{canonicalFile});
        }
        else if (deleteCallback.fragment.selectedFileEnteries.size() == 0) {
            ((MainActivity) deleteCallback.fragment.getActivity()).changeRecycleBinIcon();
            Toast.makeText(deleteCallback.fragment.mcontext, "File(s) deleted", Toast.LENGTH_LONG).show();

        }

    }
}
