/*
 * Adds a desktop shortcut to MainActivity for the selected folder, or shows a hint when no entry
 * or a non-folder is selected. In every case it then leaves selection mode, refreshes the listing
 * and closes the popup.
 */
package com.lanvolio.launcher.activity;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import app.desktop.DesktopItem;

class CreateShortcutClickListener implements View.OnClickListener {
    final FileManagerFragment fragment;
    final PopupWindow pw;

    CreateShortcutClickListener(FileManagerFragment fileManagerFragment, PopupWindow popupWindow) {
        this.fragment = fileManagerFragment;
        this.pw = popupWindow;
    }

    @Override
    public void onClick(View v) {
        // Plain files are refused; only a selected directory gets a shortcut.
        if (this.fragment.fileListEntry == null || !this.fragment.fileListEntry.getPath().isDirectory()) {
            Toast.makeText(this.fragment.mcontext, "Please select a folder to create shortcut", Toast.LENGTH_LONG).show();
        } else {
            ((MainActivity) this.fragment.mcontext).addShortcut(new DesktopItem(this.fragment.fileListEntry.getName(), "FileFolderIcon", "dir_icon", this.fragment.fileListEntry.getPath().getAbsolutePath()));
        }
        // This cleanup runs whatever the outcome, so selection mode and the popup always end here.
        this.fragment.listContents(this.fragment.currentDir);
        this.fragment.adapter.isSelectable = false;
        this.fragment.adapter.notifyDataSetChanged();
        this.fragment.enableDisableToolbar();
        this.pw.dismiss();
    }
}
