/*
 * Worker-thread step of sharing: writes the bitmap to private storage as ShareWallpaper.jpg, then
 * posts ShareChooserRunnable to the UI thread with the resulting path, which that runnable checks
 * for null.
 */
package com.lanvolio.launcher.background;

import android.app.ProgressDialog;
import android.graphics.Bitmap;

class SaveForShareRunnable implements Runnable {
    final FullScreenViewActivity activity;
    final Bitmap bitmap;
    final ProgressDialog progress;

    SaveForShareRunnable(FullScreenViewActivity fullScreenViewActivity, Bitmap bitmap, ProgressDialog progressDialog) {
        this.activity = fullScreenViewActivity;
        this.bitmap = bitmap;
        this.progress = progressDialog;
    }

    @Override
    public void run() {
        String path = this.activity.utils.saveToPrivateDirectory(this.bitmap, "ShareWallpaper.jpg");
        this.activity.runOnUiThread(new ShareChooserRunnable(this, path));
    }
}
