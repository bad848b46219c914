/*
 * Loads a wallpaper drawable by resource id, converts it to a bitmap stored on the activity and
 * applies it with setMobWallpaper. Before converting, it posts BitmapRecycleRunnable to the UI
 * thread. With blur enabled on KitKat or later, it also posts WallpaperLoadRunnable 500 ms later.
 * Exceptions and OutOfMemoryError are caught and only printed.
 */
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
    final MainActivity activity;

    WallpaperLoadRunnable2(MainActivity activity, int wallpaper) {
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
                wd = activity.resources.getDrawableForDensity(wallpaperResId, DisplayMetrics.DENSITY_HIGH);
            } else {
                wd = activity.resources.getDrawable(wallpaperResId);
            }

            // BitmapRecycleRunnable is handed to the UI thread, and this thread goes on without
            // waiting for it.
            activity.runOnUiThread(new BitmapRecycleRunnable(this));
            activity.bmp = drawableToBmp(activity, wd, -1);

            // A null bitmap skips the wallpaper step entirely. Both API branches call
            // setMobWallpaper; only the blur follow-up depends on KitKat.
            if (activity.bmp != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    setMobWallpaper(activity, activity.bmp);
                    if (LauncherPreferences.getBlurEnabled(activity)) {
                        activity.findViewById(R.id.iv_bg).postDelayed(new WallpaperLoadRunnable(this), 500);
                    }
                } else {
                    setMobWallpaper(activity, activity.bmp);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }
}
