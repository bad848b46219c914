/*
 * Removes an app, matched by name, from the desktop folder list and from folderApps, then closes
 * the popup. The desktop list is saved by emptying the DAO and rewriting the whole remaining list
 * on a new thread.
 */
package com.lanvolio.launcher.activity;

import android.view.View;
import android.widget.PopupWindow;

import com.lanvolio.launcher.data2.ItemInfo;

class RemoveFolderAppClickListener implements View.OnClickListener {
	final ItemInfo attributes;
	final PopupWindow popupWindow;
	final MainActivity mainActivity;

	RemoveFolderAppClickListener(MainActivity activity, ItemInfo attributes1, PopupWindow window) {
		mainActivity = activity;
		attributes = attributes1;
		popupWindow = window;
	}

	@Override
	public void onClick(View view) {
		int index = -1;
		// Only the first entry whose appName equals the item's name is removed from each list.
		for (int i = 0; i < mainActivity.desktopFolderAppList.size(); i++) {
			if (mainActivity.desktopFolderAppList.get(i).appName.equals(attributes.name)) {
				index = i;
				break;
			}
		}

		if (index != -1 && index < mainActivity.desktopFolderAppList.size()) {
			mainActivity.desktopFolderAppList.remove(index);
			mainActivity.desktopFolderAppsDAO.deleteAll();
			new Thread(new SaveDesktopFolderAppsRunnable(this)).start();
			// Reset so the folderApps search starts fresh. When the first list had no match, index
			// is already -1.
			index = -1;
		}

		for (int i = 0; i < mainActivity.folderApps.size(); i++) {
			if (mainActivity.folderApps.get(i).appName.equals(attributes.name)) {
				index = i;
				break;
			}
		}

		if (index != -1) {
			mainActivity.folderApps.remove(index);
		}

		popupWindow.dismiss();
	}
}
