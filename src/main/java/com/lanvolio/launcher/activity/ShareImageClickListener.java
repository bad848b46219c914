package com.lanvolio.launcher.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.Toast;

import java.io.File;

class ShareImageClickListener implements View.OnClickListener {
    final ImageViewerActivity imageViewerActivity;

    ShareImageClickListener(ImageViewerActivity imageViewerActivity) {
        this.imageViewerActivity = imageViewerActivity;
    }

    @Override
    public void onClick(View v) {
        try {
            if(imageViewerActivity.image_paths != null && imageViewerActivity.image_paths.size() > 0){
                final Intent intent = new Intent(Intent.ACTION_SEND);
                final Uri uri;
                // Before Android N a plain file URI is used. From N onwards a FileProvider content
                // URI is needed, because exposing file URIs to other apps throws there.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    uri = Uri.fromFile(new File(imageViewerActivity.image_paths.get(imageViewerActivity.viewPager.getCurrentItem())));
                } else {
                    // The authority is the package name plus ".fileprovider", and it must match
                    // the provider declared for this package.
                    uri = FileProvider.getUriForFile(imageViewerActivity, imageViewerActivity.getPackageName() + ".fileprovider", new File(imageViewerActivity.image_paths.get(imageViewerActivity.viewPager.getCurrentItem())));
                }
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                imageViewerActivity.startActivity(Intent.createChooser(intent, "Share image using"));
            }
        } catch (IllegalArgumentException e) {
            Toast.makeText(imageViewerActivity, "Unable to share image.!", Toast.LENGTH_LONG).show();
        }
    }
}
