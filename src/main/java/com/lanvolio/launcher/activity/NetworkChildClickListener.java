/*
 * Switches the file manager to the FTP or LAN panel when a child in the network tree is tapped.
 * Each case sets panel visibility, the path text and the title bar. LAN also calls the activity's
 * handleStart and schedules device discovery one second later.
 */
package com.lanvolio.launcher.activity;

import android.view.View;
import android.widget.ExpandableListView;

import com.lanvolio.launcher.computer.launcher.R;

class NetworkChildClickListener implements ExpandableListView.OnChildClickListener {
	final FileManagerFragment fileManagerFragment;

	NetworkChildClickListener(FileManagerFragment fileManagerFragment1) {
		fileManagerFragment = fileManagerFragment1;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		// Child name chooses the view; names other than FTP or LAN change nothing.
		String childName = fileManagerFragment.networkExpListDetail.get(FileManagerFragment.networkArrayListItems.get(groupPosition).name).get(childPosition).name;
		switch(childName) {
			case "FTP":
				// FTP hides the LAN panel and list views and shows the FTP server panel; the path
				// box shows the label "FTP", not a file path.
				fileManagerFragment.lan_ll.setVisibility(View.GONE);
				fileManagerFragment.ftp_server_main_ll.setVisibility(View.VISIBLE);
				fileManagerFragment.listViewLinearLayout.setVisibility(View.GONE);
				fileManagerFragment.thisPcLayout.setVisibility(View.GONE);
				fileManagerFragment.folderpath.setText("FTP");
				fileManagerFragment.TitleBarImage.setImageDrawable(fileManagerFragment.getResources().getDrawable(R.drawable.ftp));
				fileManagerFragment.TitleBarName.setText("FTP");
				break;
			case "LAN":
				fileManagerFragment.listViewLinearLayout.setVisibility(View.GONE);
				fileManagerFragment.ftp_server_main_ll.setVisibility(View.GONE);
				fileManagerFragment.thisPcLayout.setVisibility(View.GONE);
				fileManagerFragment.ftp_client_display_ll.setVisibility(View.GONE);
				// The LAN panel is made visible only after the four other panels are hidden.
				fileManagerFragment.lan_ll.setVisibility(View.VISIBLE);
				fileManagerFragment.folderpath.setText("LAN");
				fileManagerFragment.TitleBarImage.setImageDrawable(fileManagerFragment.getResources().getDrawable(R.drawable.lan));
				fileManagerFragment.TitleBarName.setText("LAN");

				((MainActivity) fileManagerFragment.mcontext).handleStart(12345);
				// startDiscovering runs 1000 ms after handleStart through the path view's queue.
				// The runnable reaches the fragment through this listener.
				fileManagerFragment.folderpath.postDelayed(new StartDiscoveryRunnable(this), 1000);
				break;
		}

		// True even for names other than FTP or LAN, so every child tap counts as handled.
		return true;
	}
}
