/*
 * Grid click handler for the selection screen: it builds the full image URL from the wallpaper
 * server base, the images path and the tapped item's file name, then opens FullScreenViewActivity
 * for a result.
 */
package com.lanvolio.launcher.background;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lanvolio.launcher.computer.launcher.R;
import com.lanvolio.launcher.util.ServerConfig;

class PhotoClickListener implements AdapterView.OnItemClickListener {
    final BackgroundSelection selection;

    PhotoClickListener(BackgroundSelection wallpaperSelectionActivity) {
        this.selection = wallpaperSelectionActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this.selection, FullScreenViewActivity.class);

        intent.putExtra(FullScreenViewActivity.TAG_SEL_IMAGE, ServerConfig.server(ServerConfig.WALLPAPER_SERVER) + "/wallpaper_app/images/" + this.selection.photosList.get(position).getImage());
        // Request code 10 is the value BackgroundSelection.onActivityResult checks before closing
        // itself.
        this.selection.startActivityForResult(intent, 10);
        this.selection.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }
}
