/*
 * Shows a long toast confirming a saved wallpaper and naming the folder it went to.
 */
package com.lanvolio.launcher.background;

import android.os.Environment;
import android.widget.Toast;

import com.lanvolio.launcher.computer.launcher.R;

class WallpaperSavedToast implements Runnable {

    final WallpaperSaver  saver;

    WallpaperSavedToast(WallpaperSaver saver){
        this.saver = saver;
    }

    @Override
    public void run() {
        // Each "#" in the string is replaced by the quoted folder, e.g. gallery name "Walls" gives
        // "\"Pictures/Walls\"".
        Toast.makeText(saver.context,
                       saver.context.getString(R.string.toast_saved).replace("#",
                                                                     "\""
                                                                         + Environment.DIRECTORY_PICTURES
                                                                         + "/"
                                                                         + saver.pref.getGalleryName()
                                                                         + "\""),
                       Toast.LENGTH_LONG).show();
    }
}
