/*
 * Shows a short toast confirming that the wallpaper was set, using the saver's context.
 */
package com.lanvolio.launcher.background;

import android.widget.Toast;

import com.lanvolio.launcher.computer.launcher.R;

class WallpaperSetToast implements Runnable {

    final WallpaperSaver  saver;

    WallpaperSetToast(WallpaperSaver saver){
        this.saver = saver;
    }

    /**
     * Toast needs a Looper thread, so this must run on the UI thread.
     */
    @Override
    public void run() {
        Toast.makeText(saver.context,
                       saver.context.getString(R.string.toast_wallpaper_set),
                       Toast.LENGTH_SHORT).show();
    }
}
