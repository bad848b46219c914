/*
 * Background task that writes the activity's whole desktopFolderAppList through the DAO's
 * bulkInsert. It is started right after the DAO is emptied.
 */
package com.lanvolio.launcher.activity;

class SaveDesktopFolderAppsRunnable implements Runnable {
	final RemoveFolderAppClickListener removeFolderAppClickListener;

	SaveDesktopFolderAppsRunnable(RemoveFolderAppClickListener removeFolderAppClickListener1) {
		removeFolderAppClickListener = removeFolderAppClickListener1;
	}

	@Override
	public void run() {
		removeFolderAppClickListener.mainActivity.desktopFolderAppsDAO.bulkInsert(removeFolderAppClickListener.mainActivity.desktopFolderAppList);
	}
}
