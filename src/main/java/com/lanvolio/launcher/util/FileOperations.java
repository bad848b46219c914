/*
 * Single-file actions of the explorer, each reporting to the user by Toast or dialog. Copy and cut
 * only record the file and a mode in the static clipboard of LauncherUtils; nothing is copied or
 * moved here. Delete and rename first ask in a dialog that Back cannot dismiss, then report
 * through the ResultCallback. Delete hands the file to DeleteFileTask. Rename tries File.renameTo,
 * falls back to the storage access grant, then rescans and refreshes the caller. showProperties
 * builds a text report, preferring the size and date stored in the FileEntry.
 */
package com.lanvolio.launcher.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.provider.DocumentFile;
import android.support.v7.view.ContextThemeWrapper;
import android.text.format.DateFormat;
import android.text.format.Formatter;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.Toast;

import com.lanvolio.launcher.activity.FileManagerFragment;
import com.lanvolio.launcher.callback.ResultCallback;
import com.lanvolio.launcher.computer.launcher.R;
import com.lanvolio.launcher.data2.FileEntry;
import com.lanvolio.launcher.filetasks.DeleteFileTask;

import java.io.File;
import java.util.Date;

/**
 * The explorer's single-file actions: mark a file for copy or cut, delete it for good, rename it
 * and show its properties.
 */
public class FileOperations {

    /**
     * Marks the file as the paste source in copy mode (0).
     */
    public static void copyFile(boolean hasMore, File src, Activity context) {
        // Replaces whatever was marked before, since the clipboard holds one file and one mode;
        // hasMore only changes the toast text.
        LauncherUtils.setPasteSrcFile(src, 0);
        Toast.makeText(context, hasMore ? "Files copied" : src.getName() + " copied", Toast.LENGTH_SHORT).show();
    }

    /**
     * Marks the file as the paste source in move mode (1).
     */
    public static void cutFile(boolean hasMore, File src, Activity context) {
        // Same clipboard as copyFile; mode 1 marks the later paste as a move.
        LauncherUtils.setPasteSrcFile(src, 1);
        Toast.makeText(context, hasMore ? "Files cut" : src.getName() + " cut", Toast.LENGTH_SHORT).show();
    }

    /**
     * Asks once, then deletes the file; the callback carries on with the other selected files.
     */
    @SuppressLint("RestrictedApi")
    public static void deleteFile(boolean hasMore, final File file, final FileManagerFragment caller, final ResultCallback<Void> callback) {
        // hasMore only changes the wording; the dialog still acts on this one file.
        String message = hasMore ? "Delete the selected items permanently?" : "Delete '" + file.getName() + "' permanently?";
        // caller.mcontext must be an Activity, as rename also passes it to
        // getDocumentFileIfAllowedToWrite; the wrapper applies the AlertDialogCustom style.
        new AlertDialog.Builder(new ContextThemeWrapper(caller.mcontext, R.style.AlertDialogCustom))
                .setTitle(caller.getString(R.string.confirm))
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Deletion runs as an AsyncTask, and the callback is handed to it rather
                        // than called here.
                        new DeleteFileTask(caller, callback).execute(file);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel calls neither callback method.
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Asks for the new name, renames the file in its folder and lists the folder again. An empty
     * name or one already taken is refused.
     */
    @SuppressLint("RestrictedApi")
    public static void rename(final File file, final FileManagerFragment caller, final ResultCallback<Void> callback) {
        // The s4 layout supplies the name field; it is inflated with no parent because the dialog
        // hosts the view.
        View view = caller.mcontext.getLayoutInflater().inflate(R.layout.s4, null);
        final EditText input = view.findViewById(R.id.et_userName);
        // Prefilled with the current name, so pressing OK unchanged does nothing.
        input.setText(file.getName());
        new AlertDialog.Builder(new ContextThemeWrapper(caller.mcontext, R.style.AlertDialogCustom))
                .setTitle("Rename")
                .setView(view)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Surrounding spaces are dropped: "  a.txt " becomes "a.txt".
                        String newName = input.getText().toString().trim();
                        // The new name stays in the same parent folder.
                        File target = new File(file.getParentFile(), newName);
                        dialog.dismiss();
                        // An empty or unchanged name closes without a toast and without calling
                        // the callback.
                        if (newName.isEmpty() || newName.equals(file.getName())) {
                            return;
                        }
                        // Checked before any rename, so an existing entry with that name is never
                        // replaced.
                        if (target.exists()) {
                            Toast.makeText(caller.mcontext, newName + " already exists", Toast.LENGTH_LONG).show();
                            return;
                        }
                        // If renameTo returns false, the DocumentFile route below is tried before
                        // reporting failure.
                        boolean renamed = file.renameTo(target);
                        if (!renamed) {
                            // Removable storage is renamed through the folder the user granted.
                            DocumentFile doc = LauncherUtils.getDocumentFileIfAllowedToWrite(file, caller.mcontext);
                            // doc is null when no persisted writable tree grant covers the file,
                            // which counts as a failure.
                            renamed = doc != null && doc.renameTo(newName);
                        }
                        if (renamed) {
                            // Scans the new path, and everything below it for a folder, so the
                            // media store sees the new name; the folder is relisted before
                            // onSuccess.
                            LauncherUtils.scanFiles(caller.mcontext, target);
                            caller.refresh();
                            callback.onSuccess();
                        } else {
                            // A failure gets both a toast and onFailure carrying the old full
                            // path.
                            Toast.makeText(caller.mcontext, "Unable to rename " + file.getName(), Toast.LENGTH_LONG).show();
                            callback.onFailure(new Exception("Rename failed: " + file.getAbsolutePath()));
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Shows name, location, type, size, contents (folders), date and access of the entry.
     */
    @SuppressLint("RestrictedApi")
    public static void showProperties(FileEntry entry, Activity context) {
        // A null entry means nothing is selected.
        if (entry == null) {
            Toast.makeText(context, "Please select a file/folder", Toast.LENGTH_LONG).show();
            return;
        }
        File file = entry.getPath();
        StringBuilder text = new StringBuilder();
        text.append("Name: ").append(file.getName());
        text.append("\nLocation: ").append(file.getParent());
        long size;
        if (file.isDirectory()) {
            text.append("\nType: Folder");
            // dirInfo adds to these static counters, so without the reset the totals would include
            // those of the previous count.
            LauncherUtils.folders = 0;
            LauncherUtils.files = 0;
            // dirInfo and dirSize each walk the whole tree on the calling thread, so a large
            // folder is walked twice before the dialog shows.
            String contains = LauncherUtils.dirInfo(file);
            size = LauncherUtils.dirSize(file);
            text.append("\nSize: ").append(Formatter.formatFileSize(context, size));
            text.append("\nContains: ").append(contains);
        } else {
            String name = file.getName();
            // The extension after the last dot is lowercased: "Photo.JPG" looks up "jpg"; no dot
            // or an unknown extension shows "File".
            String mime = name.lastIndexOf('.') < 0 ? null : MimeTypeMap.getSingleton()
                    .getMimeTypeFromExtension(name.substring(name.lastIndexOf('.') + 1).toLowerCase());
            text.append("\nType: ").append(mime == null ? "File" : mime);
            // The entry's size is used when positive; zero falls back to file.length().
            size = entry.getSize() > 0 ? entry.getSize() : file.length();
            text.append("\nSize: ").append(Formatter.formatFileSize(context, size));
        }
        // Same preference for the date: the entry's stored date, else the file's modification
        // time.
        Date modified = entry.getLastModified() != null ? entry.getLastModified() : new Date(file.lastModified());
        // Date and time follow the device's format settings.
        text.append("\nModified: ").append(DateFormat.getDateFormat(context).format(modified))
                .append(" ").append(DateFormat.getTimeFormat(context).format(modified));
        text.append("\nReadable: ").append(file.canRead() ? "Yes" : "No");
        text.append("\nWritable: ").append(file.canWrite() ? "Yes" : "No");
        text.append("\nHidden: ").append(file.isHidden() ? "Yes" : "No");
        new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.AlertDialogCustom))
                .setTitle("Properties")
                .setMessage(text.toString())
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
