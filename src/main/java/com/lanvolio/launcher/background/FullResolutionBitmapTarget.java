/*
 * Picasso target for the full-screen viewer. Once the full-size bitmap arrives, it shows it in the
 * zoomable view and stores it on the activity for the set, share and download actions. It then
 * replaces the spinner with those three buttons; the prepare and failure callbacks do nothing.
 */
package com.lanvolio.launcher.background;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

class FullResolutionBitmapTarget implements Target {
    final FullScreenViewActivity activity;

    FullResolutionBitmapTarget(FullScreenViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
        this.activity.imageViewTouch.setImage(ImageSource.bitmap(bitmap));
        this.activity.bitmap = bitmap;
        this.activity.pbLoader.setVisibility(View.GONE);
        this.activity.llSetWallpaper.setVisibility(View.VISIBLE);
        this.activity.llShare.setVisibility(View.VISIBLE);
        this.activity.llDownloadWallpaper.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {


    }
}
