/*
 * Turns a tap on a file explorer row into a select call with that row's path, with the entry
 * looked up from the list's own adapter.
 */
package com.lanvolio.launcher.activity;

import android.view.View;
import android.widget.AdapterView;

import com.lanvolio.launcher.data2.FileEntry;

class ExplorerItemClickListener implements AdapterView.OnItemClickListener {

    final FileManagerFragment fragment;

    ExplorerItemClickListener(FileManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {
        // Taps are ignored while the list is set unclickable.
        if (fragment.explorerListView.isClickable()) {
            FileEntry entry = (FileEntry) fragment.explorerListView.getAdapter().getItem(position);
            fragment.select(entry.getPath());
        }
    }
}
