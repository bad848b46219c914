/*
 * doInBackground takes the source from LauncherUtils.getFileToPaste and shows the progress dialog
 * on the UI thread. It then tries, in order, a plain rename for moves, a File copy when the folder
 * is writable, or a DocumentFile copy through a granted folder; after a copy, a move deletes the
 * source. On success the target goes to LauncherUtils.scanFiles, and onPostExecute posts the
 * complete or failed runnable. Every copy and stream step reads the shared AbortFlag, so a cancel
 * from the UI thread ends the work at the next file or buffer.
 */
package com.lanvolio.launcher.filetasks;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.support.v4.provider.DocumentFile;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.lanvolio.launcher.activity.FileManagerFragment;
import com.lanvolio.launcher.callback.ResultCallback;
import com.lanvolio.launcher.util.LauncherUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies (mode 0) or moves (mode 1) the paste source of LauncherUtils into the folder passed to
 * execute(): pasting uses the current folder, deleting uses the Recycle Bin, which is created here
 * when it does not exist yet. A name already taken in the folder gets " (1)", " (2)", ... added.
 */
public class MoveToBinTask extends AsyncTask<File, Integer, Boolean> {

    static final String TAG = "com.lanvolio.launcher.o.m";
    FileManagerFragment caller;
    /**
     * 1 moves; 0 or any other value copies without deleting the source.
     */
    int mode;
    ResultCallback<Void> callback;
    ProgressDialog moveProgressDialog;
    /**
     * Shared between the UI thread that aborts and the worker thread that checks.
     */
    final AbortFlag flag = new AbortFlag();

    /**
     * Set from the dialog's cancel button; the copy stops at its next check.
     */
    static class AbortFlag {
        /**
         * volatile makes the cancel button's write visible to the worker thread without locking.
         */
        private volatile boolean aborted = false;

        void abort() {
            aborted = true;
        }

        boolean isAborted() {
            return aborted;
        }
    }

    public MoveToBinTask(FileManagerFragment caller, int mode, ResultCallback<Void> callback) {
        this.caller = caller;
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    protected Boolean doInBackground(File... params) {
        File destDir = params[0];
        File source = LauncherUtils.getFileToPaste();
        caller.mcontext.runOnUiThread(new ShowMoveProgressRunnable(this));
        try {
            // Fails when nothing was chosen to paste or when it no longer exists.
            if (source == null || !source.exists()) {
                return false;
            }
            if (!destDir.exists()) {
                // Creates the Recycle Bin, or any missing destination, along with its parent
                // folders.
                destDir.mkdirs();
            }
            // Moving into the folder it is already in leaves it there.
            if (mode == 1 && destDir.getAbsolutePath().equals(source.getParentFile().getAbsolutePath())) {
                // A copy (mode 0) into its own folder does not stop here; it continues and gets a
                // numbered name from freeName.
                return true;
            }
            // A folder cannot go into itself or one of its own subfolders.
            if (source.isDirectory() && (destDir.getAbsolutePath() + "/").startsWith(source.getAbsolutePath() + "/")) {
                // The trailing "/" keeps siblings with a shared prefix apart: moving /a/b into
                // /a/bc is allowed because "/a/bc/" does not start with "/a/b/", while moving it
                // into /a/b/c is refused.
                return false;
            }
            // The free name is chosen before the rename or copy, so neither overwrites anything;
            // copying a.txt into its own folder gives "a (1).txt".
            File target = freeName(destDir, source.getName());
            boolean done;
            // renameTo can fail, for example across storage volumes, and then the move falls back
            // to a copy followed by a delete.
            if (mode == 1 && source.renameTo(target)) {
                done = true;
            } else {
                if (destDir.canWrite()) {
                    done = copy(source, target);
                } else {
                    // Removable storage is written through the folder the user granted.
                    DocumentFile dir = LauncherUtils.getDocumentFileIfAllowedToWrite(destDir, caller.mcontext);
                    done = dir != null && copy(source, dir, target.getName());
                }
                // The source is deleted only after the whole copy has succeeded; a failed delete
                // reports the move as failed even though the copy exists.
                if (done && mode == 1) {
                    done = delete(source);
                }
            }
            if (done) {
                // Only the target is scanned, not the removed source.
                LauncherUtils.scanFiles(caller.mcontext, target);
            }
            return done;
        } catch (Exception e) {
            Log.e(TAG, "Copy/move failed", e);
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        if (result) {
            caller.mcontext.runOnUiThread(new MoveCompleteRunnable(this));
        } else {
            caller.mcontext.runOnUiThread(new MoveFailedRunnable(this));
        }
    }

    /**
     * Splits at the last dot after position 0, so "a.b.txt" tries "a.b (1).txt", while ".hidden"
     * (dot at 0) and "notes" get the number at the end: ".hidden (1)", "notes (1)". The counter
     * rises until a name is free.
     */
    private static File freeName(File dir, String name) {
        File target = new File(dir, name);
        int dot = name.lastIndexOf('.');
        String base = dot > 0 ? name.substring(0, dot) : name;
        String ext = dot > 0 ? name.substring(dot) : "";
        for (int i = 1; target.exists(); i++) {
            target = new File(dir, base + " (" + i + ")" + ext);
        }
        return target;
    }

    private boolean copy(File source, File target) throws IOException {
        if (flag.isAborted()) {
            return false;
        }
        if (source.isDirectory()) {
            // mkdirs returns false for a folder that already exists, so the target folder must be
            // new; freeName ensures this at the top level, and each child folder is new inside it.
            if (!target.mkdirs()) {
                return false;
            }
            File[] children = source.listFiles();
            if (children != null) {
                for (File child : children) {
                    if (!copy(child, new File(target, child.getName()))) {
                        return false;
                    }
                }
            }
            return true;
        }
        // stream closes both streams; a partial file left by an abort or a failure is deleted, and
        // a finished one takes the source's date.
        boolean done = stream(new FileInputStream(source), new FileOutputStream(target));
        if (!done) {
            target.delete();
        } else {
            target.setLastModified(source.lastModified());
        }
        return done;
    }

    private boolean copy(File source, DocumentFile dir, String name) throws IOException {
        if (flag.isAborted()) {
            return false;
        }
        if (source.isDirectory()) {
            DocumentFile sub = dir.createDirectory(name);
            if (sub == null) {
                return false;
            }
            File[] children = source.listFiles();
            if (children != null) {
                for (File child : children) {
                    if (!copy(child, sub, child.getName())) {
                        return false;
                    }
                }
            }
            return true;
        }
        // The MIME type comes from the extension, and unknown ones fall back to
        // application/octet-stream.
        String ext = MimeTypeMap.getFileExtensionFromUrl(source.getName());
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        DocumentFile doc = dir.createFile(mime == null ? "application/octet-stream" : mime, name);
        if (doc == null) {
            return false;
        }
        OutputStream out = caller.mcontext.getContentResolver().openOutputStream(doc.getUri());
        // A null stream from the resolver fails the copy, and the created document is deleted.
        boolean done = out != null && stream(new FileInputStream(source), out);
        if (!done) {
            doc.delete();
        }
        return done;
    }

    private boolean stream(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            int n;
            // The abort flag is checked before each write, so after a cancel the buffer already
            // read is dropped and nothing more is written.
            while ((n = in.read(buffer)) > 0) {
                if (flag.isAborted()) {
                    return false;
                }
                out.write(buffer, 0, n);
            }
            return true;
        } finally {
            // Both streams are closed in every case, including abort and error.
            in.close();
            out.close();
        }
    }

    /**
     * Deletes children first and falls back to the granted DocumentFile when File.delete fails.
     */
    private boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                if (!delete(child)) {
                    return false;
                }
            }
        }
        if (file.delete()) {
            return true;
        }
        DocumentFile doc = LauncherUtils.getDocumentFileIfAllowedToWrite(file, caller.mcontext);
        return doc != null && doc.delete();
    }
}
