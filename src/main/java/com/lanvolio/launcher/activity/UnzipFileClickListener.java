/*
 * Starts an UnzipTask that extracts the selected file into the current directory, or shows a toast
 * when no file or no directory is set. In every case it then closes the popup, refreshes the
 * listing and leaves selection mode.
 */
package com.lanvolio.launcher.activity;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.lanvolio.launcher.filetasks.UnzipTask;

class UnzipFileClickListener implements View.OnClickListener {
    final FileManagerFragment fragment;
    final PopupWindow pw;

    UnzipFileClickListener(FileManagerFragment fileManagerFragment, PopupWindow popupWindow) {
        this.fragment = fileManagerFragment;
        this.pw = popupWindow;
    }

    @Override
    public void onClick(View v) {
        // Any selected file is passed to UnzipTask; whether it is an archive is not checked here.
        if (this.fragment.file == null || this.fragment.currentDir == null) {
            Toast.makeText(this.fragment.mcontext, "Please select a compressed file to unzip", Toast.LENGTH_SHORT).show();
        } else {
            UnzipTask unzipTask = new UnzipTask(this.fragment, this.fragment.file);
            unzipTask.execute(this.fragment.currentDir);
        }
        this.pw.dismiss();
        this.fragment.listContents(this.fragment.currentDir);
        this.fragment.adapter.isSelectable = false;
        this.fragment.adapter.notifyDataSetChanged();
        this.fragment.enableDisableToolbar();
    }
}
