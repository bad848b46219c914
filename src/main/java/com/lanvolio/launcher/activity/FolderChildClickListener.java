/*
 * Opens a quick-link folder when a child row in the side tree is tapped. The child's name is first
 * mapped to a case number. The Desktop case closes the fragment. Each folder case shows the list
 * view, hides the This PC and FTP panels, lists the folder and sets the title bar icon, name and
 * path.
 */
package com.lanvolio.launcher.activity;

import android.view.View;
import android.widget.ExpandableListView;

import com.obrenia.ilauncherteam.R;

import static com.lanvolio.launcher.util.LauncherUtils.getDocumentsFolder;
import static com.lanvolio.launcher.util.LauncherUtils.getDownloadsFolder;
import static com.lanvolio.launcher.util.LauncherUtils.getPicturesFolder;

class FolderChildClickListener implements ExpandableListView.OnChildClickListener {
	final FileManagerFragment fileManagerFragment;

	FolderChildClickListener(FileManagerFragment fileManagerFragment1) {
		fileManagerFragment = fileManagerFragment1;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		// The group's name, read from the static quickLinkArrayListItems, is the key into
		// listDataChild, and childPosition then picks the row whose name is matched.
		String group_name = fileManagerFragment.listDataChild.get(FileManagerFragment.quickLinkArrayListItems.get(groupPosition).name).get(childPosition).name;
		// -1 stands for no match. A name such as "Music" leaves s at -1 and falls through both
		// switches, so nothing changes on screen.
		int s = -1;
		switch(group_name) {
			case "Desktop":
				s = 0;
				break;
			case "Downloads":
				s = 1;
				break;
			case "Documents":
				s = 2;
				break;
			case "Pictures":
				s = 3;
				break;
		}

		switch(s) {
			case 0:
				// Desktop leaves the file manager instead of listing a folder, passing false to
				// finishFragment.
				fileManagerFragment.finishFragment(false);
				break;
			case 1:
				// Each folder case repeats these four visibility changes, so the list view is the
				// only panel of these shown. The LAN panel is not touched here.
				fileManagerFragment.listViewLinearLayout.setVisibility(View.VISIBLE);
				fileManagerFragment.thisPcLayout.setVisibility(View.GONE);
				fileManagerFragment.ftp_server_main_ll.setVisibility(View.GONE);
				fileManagerFragment.ftp_client_display_ll.setVisibility(View.GONE);
				fileManagerFragment.listContents(getDownloadsFolder());
				fileManagerFragment.TitleBarImage.setImageDrawable(fileManagerFragment.getResources().getDrawable(R.drawable.txtStatus));
				fileManagerFragment.TitleBarName.setText("Downloads");
				fileManagerFragment.folderpath.setText(getDownloadsFolder().getAbsolutePath());
				break;
			case 2:
				fileManagerFragment.listViewLinearLayout.setVisibility(View.VISIBLE);
				fileManagerFragment.thisPcLayout.setVisibility(View.GONE);
				fileManagerFragment.ftp_server_main_ll.setVisibility(View.GONE);
				fileManagerFragment.ftp_client_display_ll.setVisibility(View.GONE);
				fileManagerFragment.listContents(getDocumentsFolder());
				fileManagerFragment.TitleBarImage.setImageDrawable(fileManagerFragment.getResources().getDrawable(R.drawable.txtStatus));
				fileManagerFragment.TitleBarName.setText("Documents");
				fileManagerFragment.folderpath.setText(getDocumentsFolder().getAbsolutePath());
				break;
			case 3:
				fileManagerFragment.listViewLinearLayout.setVisibility(View.VISIBLE);
				fileManagerFragment.thisPcLayout.setVisibility(View.GONE);
				fileManagerFragment.ftp_server_main_ll.setVisibility(View.GONE);
				fileManagerFragment.ftp_client_display_ll.setVisibility(View.GONE);
				fileManagerFragment.listContents(getPicturesFolder());
				fileManagerFragment.TitleBarImage.setImageDrawable(fileManagerFragment.getResources().getDrawable(R.drawable.txtStatus));
				fileManagerFragment.TitleBarName.setText("Pictures");
				fileManagerFragment.folderpath.setText(getPicturesFolder().getAbsolutePath());
				break;
		}

		// Always true, so the tree treats every child tap as handled, matched or not.
		return true;
	}
}
