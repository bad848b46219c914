/*
 * Frees the bitmap in the activity's bmp field, reached through the wallpaper loader, and nulls
 * the field so later code sees no bitmap.
 */
package com.lanvolio.launcher.activity;

import android.graphics.Bitmap;

class BitmapRecycleRunnable implements Runnable{

    final WallpaperLoadRunnable2 wallpaperLoader;

    BitmapRecycleRunnable(WallpaperLoadRunnable2 wallpaperLoader) {
        this.wallpaperLoader = wallpaperLoader;
    }

    @Override
    public void run() {
        Bitmap bmp = wallpaperLoader.activity.bmp;
        if (bmp != null) {
            bmp.recycle();
            wallpaperLoader.activity.bmp = null;
        }
    }
}
