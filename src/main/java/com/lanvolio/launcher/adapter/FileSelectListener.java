/*
 * Copies a checkbox's checked state into the selected flag of the FileEntry bound to that row, so
 * the selection is stored on the FileEntry itself.
 */
package com.lanvolio.launcher.adapter;

import android.widget.CompoundButton;

import com.lanvolio.launcher.data2.FileEntry;

class FileSelectListener implements CompoundButton.OnCheckedChangeListener {
    final FileListAdapter adapter;
    final FileEntry currentFile;

    FileSelectListener(FileListAdapter adapter, FileEntry currentFile) {
        this.adapter = adapter;
        this.currentFile = currentFile;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        currentFile.setIsSelected(isChecked);
    }
}
