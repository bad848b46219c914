package com.lanvolio.launcher.activity;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;

import com.lanvolio.launcher.computer.launcher.R;
import com.lanvolio.launcher.util.LauncherPreferences;

import static com.lanvolio.launcher.util.LauncherUtils.drawableToBmp;
import static com.lanvolio.launcher.util.LauncherUtils.setMobWallpaper;

class WallpaperLoadRunnable2 implements Runnable {

    final int wallpaperResId;
    final MainActivity mainActivity;
    final MainActivity activity;

    WallpaperLoadRunnable2(MainActivity activity, int wallpaper) {
        mainActivity = activity;
        this.activity = activity;
        wallpaperResId = wallpaper;
    }

    @Override
    public void run() {
        try {
            Drawable wd;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                // Loads the drawable at DENSITY_HIGH to bound bitmap size; older API levels fall
                // back to the default density.
                wd = mainActivity.resources.getDrawableForDensity(wallpaperResId, DisplayMetrics.DENSITY_HIGH);
            } else {
                wd = mainActivity.resources.getDrawable(wallpaperResId);
            }

            // The old bitmap is recycled on the UI thread before bmp is replaced.
            mainActivity.runOnUiThread(new BitmapRecycleRunnable(this));
            mainActivity.bmp = drawableToBmp(mainActivity, wd, -1);

            if (mainActivity.bmp != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    setMobWallpaper(mainActivity, mainActivity.bmp);
                    if (LauncherPreferences.getBlurEnabled(mainActivity)) {
                        // Blur waits 500 ms after the wallpaper is set.
                        mainActivity.findViewById(R.id.iv_bg).postDelayed(new WallpaperLoadRunnable(this), 500);
                    }
                } else {
                    setMobWallpaper(mainActivity, mainActivity.bmp);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }
}
