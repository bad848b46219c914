/*
 * Shows a short toast saying that setting the wallpaper failed, using the saver's context.
 */
package com.lanvolio.launcher.background;

import android.widget.Toast;

import com.lanvolio.launcher.computer.launcher.R;

class WallpaperSetFailedToast implements Runnable {


    final WallpaperSaver  saver;

    WallpaperSetFailedToast(WallpaperSaver saver){
        this.saver = saver;
    }

    /**
     * Toast needs a Looper thread, so this must run on the UI thread.
     */
    @Override
    public void run() {
        Toast.makeText(saver.context,
                       saver.context.getString(R.string.toast_wallpaper_set_failed),
                       Toast.LENGTH_SHORT).show();
    }
}
