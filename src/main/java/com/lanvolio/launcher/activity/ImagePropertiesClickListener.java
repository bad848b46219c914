/*
 * Shows a properties dialog for the image currently visible in the viewer's pager.
 */
package com.lanvolio.launcher.activity;

import android.view.View;

import com.lanvolio.launcher.data2.FileEntry;
import com.lanvolio.launcher.util.FileOperations;

import java.util.Date;

class ImagePropertiesClickListener implements View.OnClickListener {
    final ImageViewerActivity imageViewerActivity;

    ImagePropertiesClickListener(ImageViewerActivity imageViewerActivity) {
        this.imageViewerActivity = imageViewerActivity;
    }

    @Override
    public void onClick(View v) {
        // Nothing happens when there are no image paths. Otherwise the pager's current position
        // selects the path.
        if(imageViewerActivity.image_paths != null && imageViewerActivity.image_paths.size() > 0){
            FileEntry entry = new FileEntry(imageViewerActivity.image_paths.get(imageViewerActivity.viewPager.getCurrentItem()));
            // The size and modification time are read from the file at the moment of the click,
            // just before FileOperations.showProperties displays them.
            entry.setSize(entry.getPath().length());
            entry.setLastModified(new Date(entry.getPath().lastModified()));
            FileOperations.showProperties(entry, imageViewerActivity);
        }
    }
}
