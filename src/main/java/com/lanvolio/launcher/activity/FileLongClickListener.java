/*
 * Starts selection mode in the file list on a long press. It stops early when the list isn't
 * long-clickable, when the fragment is a picker, when an action mode is running, or when the
 * entry's path is protected. Otherwise it records the entry and its path, shows the selection
 * toolbar, marks the row selected and redraws.
 */
package com.lanvolio.launcher.activity;

import android.view.View;
import android.widget.AdapterView;

import com.lanvolio.launcher.data2.FileEntry;

import static com.lanvolio.launcher.util.LauncherUtils.isProtected;

class FileLongClickListener implements AdapterView.OnItemLongClickListener {
	final FileManagerFragment fileManagerFragment;

	FileLongClickListener(FileManagerFragment fileManagerFragment1) {
		fileManagerFragment = fileManagerFragment1;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// Returning true consumes the press with no effect. The false returns below report the
		// press as unhandled.
		if (!fileManagerFragment.explorerListView.isLongClickable()) {
			return true;
		} else if (fileManagerFragment.isPicker) {
			return false;
		}

		// The row view is marked selected before the action-mode and protected-path checks, so it
		// stays selected even when those return false.
		view.setSelected(true);
		fileManagerFragment.fileListEntry = (FileEntry) fileManagerFragment.adapter.getItem(position);
		if (fileManagerFragment.mCurrentActionMode != null) {
			return false;
		}
		if (isProtected(fileManagerFragment.fileListEntry.getPath())) {
			return false;
		}
		// Selection mode is switched on only once the press is taken.
		fileManagerFragment.adapter.isSelectable = true;
		fileManagerFragment.file = fileManagerFragment.fileListEntry.getPath();
		fileManagerFragment.toolBarLayout.setVisibility(View.VISIBLE);
		fileManagerFragment.toolBarLayout_b.setVisibility(View.GONE);
		((FileEntry) fileManagerFragment.adapter.getItem(position)).setIsSelected(true);
		fileManagerFragment.adapter.notifyDataSetChanged();
		return true;
	}
}
