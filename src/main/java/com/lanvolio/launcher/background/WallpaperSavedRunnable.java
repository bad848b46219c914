/*
 * UI-thread completion of a download: broadcasts a wallpaper-downloaded intent carrying a success
 * message, then closes the progress dialog.
 */
package com.lanvolio.launcher.background;

import android.content.Intent;

class WallpaperSavedRunnable implements Runnable {
    final SaveWallpaperRunnable saveRunnable;

    WallpaperSavedRunnable(SaveWallpaperRunnable saveWallpaperRunnable) {
        this.saveRunnable = saveWallpaperRunnable;
    }

    @Override
    public void run() {
        this.saveRunnable.activity.sendBroadcast(new Intent("android.intent.action.WALLPAPERDOWNLOADED").putExtra("WALLPAPER_CHANGED", "Wallpaper Downloaded Successfully!"));
        // Skipped when the activity is finishing, since its dialog window may already be going
        // away.
        if (!this.saveRunnable.activity.isFinishing()) {
            this.saveRunnable.progress.dismiss();
        }
    }
}
