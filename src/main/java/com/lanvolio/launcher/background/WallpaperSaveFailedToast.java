/*
 * Shows a short toast saying that saving a wallpaper failed, using the saver's context.
 */
package com.lanvolio.launcher.background;

import android.widget.Toast;

import com.lanvolio.launcher.computer.launcher.R;

class WallpaperSaveFailedToast implements Runnable{

    final WallpaperSaver  saver;

    WallpaperSaveFailedToast(WallpaperSaver saver){
        this.saver = saver;
    }

    /**
     * Toast needs a thread with a Looper, so this must be run on the UI thread.
     */
    @Override
    public void run() {
        Toast.makeText(saver.context,
                       saver.context.getString(R.string.toast_saved_failed),
                       Toast.LENGTH_SHORT).show();
    }
}
