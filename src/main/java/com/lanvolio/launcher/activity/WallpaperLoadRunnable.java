package com.lanvolio.launcher.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.lanvolio.launcher.computer.launcher.R;
import com.lanvolio.launcher.util.LauncherUtils;

class WallpaperLoadRunnable implements Runnable{

    final WallpaperLoadRunnable2 wallpaperLoader;

    WallpaperLoadRunnable(WallpaperLoadRunnable2 wallpaperLoader) {
        this.wallpaperLoader = wallpaperLoader;
    }

    @Override
    public void run() {
        // The old bitmap is recycled before the new one is decoded to limit memory; the image view
        // lets go of it first, so it never draws a recycled bitmap.
        Bitmap bmp = wallpaperLoader.activity.bmp;
        if (bmp != null) {
            ((SubsamplingScaleImageView) wallpaperLoader.activity.findViewById(R.id.iv_bg)).recycle();
            bmp.recycle();
            wallpaperLoader.activity.bmp = null;
        }
        Drawable wallpaper = LauncherUtils.getWallpaper(wallpaperLoader.activity);
        // When there is no wallpaper, bmp stays null and the view stays empty.
        if (wallpaper != null)
        {
            wallpaperLoader.activity.bmp = LauncherUtils.drawableToBmp(wallpaperLoader.activity, wallpaper,-1);

            ((SubsamplingScaleImageView) wallpaperLoader.activity.findViewById(R.id.iv_bg)).setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
            // The check stops a null or recycled bitmap from reaching the image view.
            if (wallpaperLoader.activity.bmp != null && !wallpaperLoader.activity.bmp.isRecycled())
                ((SubsamplingScaleImageView) wallpaperLoader.activity.findViewById(R.id.iv_bg)).setImage(ImageSource.bitmap(wallpaperLoader.activity.bmp));
        }
    }
}
