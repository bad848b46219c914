/*
 * Handles a tap on a "This PC" grid tile by matching the tile's name against four fixed labels. On
 * a match it hides the grid, shows the list layout, asks the fragment to list the chosen folder,
 * and sets the title icon, the title text and the path label. It reads all of this state from the
 * adapter's package-private fields. A name other than the four labels leaves the screen unchanged.
 */
package com.lanvolio.launcher.adapter;

import android.view.View;

import com.obrenia.ilauncherteam.R;
import com.lanvolio.launcher.util.LauncherUtils;

/**
 * getView creates one instance per bound row, so the position is fixed at bind time.
 */
class GridItemClickListener implements View.OnClickListener {
    final ThisPcGridAdapter adapter;
    final int position;

    GridItemClickListener(ThisPcGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    /*
        ///////////////////////////////////////////////////////////////
       ////    On Click Event of Grid Items => Folder          ////
      ///////////////////////////////////////////////////////////////
    */
    @Override
    public void onClick(View v) {

        // Matching is exact and case-sensitive against the item's display name.
        switch (adapter.attributes.get(position).name) {
            case "Downloads":

                adapter.thisPcLayout.setVisibility(View.GONE);
                adapter.ListViewlayout.setVisibility(View.VISIBLE);
                adapter.context.listContents(LauncherUtils.getDownloadsFolder());

                adapter.TitleBarImage.setImageDrawable(adapter.context.getResources().getDrawable(R.drawable.txtStatus));
                adapter.TitleBarName.setText("Downloads");

                // Concatenating with an empty string turns the folder value into the String that
                // setText receives.
                adapter.folderpath.setText(LauncherUtils.getDownloadsFolder() + "");
                break;
            case "Documents":
                adapter.thisPcLayout.setVisibility(View.GONE);
                adapter.ListViewlayout.setVisibility(View.VISIBLE);
                adapter.context.listContents(LauncherUtils.getDocumentsFolder());

                adapter.TitleBarImage.setImageDrawable(adapter.context.getResources().getDrawable(R.drawable.txtStatus));
                adapter.TitleBarName.setText("Documents");

                adapter.folderpath.setText(LauncherUtils.getDocumentsFolder() + "");
                break;
            case "Pictures":
                adapter.thisPcLayout.setVisibility(View.GONE);
                adapter.ListViewlayout.setVisibility(View.VISIBLE);
                adapter.context.listContents(LauncherUtils.getPicturesFolder());

                adapter.TitleBarImage.setImageDrawable(adapter.context.getResources().getDrawable(R.drawable.txtStatus));
                adapter.TitleBarName.setText("Pictures");

                adapter.folderpath.setText(LauncherUtils.getPicturesFolder() + "");
                break;
            // The "Videos" tile opens the DCIM folder, and its title reads "DCIM" rather than
            // "Videos".
            case "Videos":
                adapter.thisPcLayout.setVisibility(View.GONE);
                adapter.ListViewlayout.setVisibility(View.VISIBLE);
                adapter.context.listContents(LauncherUtils.getDcimFolder());

                adapter.TitleBarImage.setImageDrawable(adapter.context.getResources().getDrawable(R.drawable.txtStatus));
                adapter.TitleBarName.setText("DCIM");

                adapter.folderpath.setText(LauncherUtils.getDcimFolder() + "");
                break;
        }


    }
}
