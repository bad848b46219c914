/*
 * Compresses a selection into a zip named "Zipped-" plus a 14-digit timestamp (year down to
 * second) plus ".zip", created through ZipTask in the current directory. If the selected entry is
 * a folder, the paths of its direct children are zipped rather than the folder path itself. If it
 * is a file, every entry returned by getSelectedFiles is zipped. In every case it then closes the
 * popup, refreshes the listing, clears the cut/copy flag and leaves selection mode.
 */
package com.lanvolio.launcher.activity;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.lanvolio.launcher.filetasks.ZipTask;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

class ZipFilesClickListener implements View.OnClickListener {
    final FileManagerFragment fragment;
    final PopupWindow pw;

    ZipFilesClickListener(FileManagerFragment fileManagerFragment, PopupWindow popupWindow) {
        this.fragment = fileManagerFragment;
        this.pw = popupWindow;
    }

    @Override
    public void onClick(View v) {
        if (this.fragment.file == null) {
            Toast.makeText(this.fragment.mcontext, "Please select a file/folder to compress", Toast.LENGTH_SHORT).show();
        } else if (this.fragment.file.isDirectory()) {
            // listFiles returns null on an I/O error; nothing is then zipped and no message is
            // shown.
            File[] files = this.fragment.file.listFiles();
            if (files != null) {
                List<String> temp = new ArrayList<>();
                for (File file : files) {
                    // Only the direct children are listed here, and an empty folder yields an
                    // empty paths array that is still passed to ZipTask.
                    temp.add(file.toString());
                }
                String[] paths = temp.toArray(new String[temp.size()]);
                Calendar calendar = Calendar.getInstance();
                // The timestamp has a resolution of one second, so two zips made in the same
                // second get the same name.
                String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(calendar.getTime());
                ZipTask zipTask = new ZipTask(this.fragment, paths, "Zipped-" + timeStamp + ".zip");
                zipTask.execute(this.fragment.currentDir);
            }
        } else if (this.fragment.file.isFile()) {
            // getSelectedFiles fills selectedFileEnteries, so it must run before that list is
            // read.
            this.fragment.getSelectedFiles();
            if (this.fragment.selectedFileEnteries.size() != 0) {
                String[] paths = new String[this.fragment.selectedFileEnteries.size()];
                for (int i = 0; i < this.fragment.selectedFileEnteries.size(); i++) {
                    // The first getPath returns a File and the second returns its path string.
                    paths[i] = this.fragment.selectedFileEnteries.get(i).getPath().getPath();
                }
                Calendar calendar = Calendar.getInstance();
                String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(calendar.getTime());
                ZipTask zipTask = new ZipTask(this.fragment, paths, "Zipped-" + timeStamp + ".zip");
                zipTask.execute(this.fragment.currentDir);
            } else {
                Toast.makeText(this.fragment.mcontext, "Please select a file/folder to compress", Toast.LENGTH_SHORT).show();
            }
        }
        // This cleanup runs for every outcome, including the toast cases.
        this.pw.dismiss();
        this.fragment.listContents(this.fragment.currentDir);
        this.fragment.adapter.isSelectable = false;
        this.fragment.cutCopyFlag = false;
        this.fragment.adapter.notifyDataSetChanged();
        this.fragment.enableDisableToolbar();
    }
}
