package com.lanvolio.launcher.background;

import android.app.ProgressDialog;
import android.graphics.Bitmap;

import com.lanvolio.launcher.util.LauncherUtils;

import java.io.File;

class SaveWallpaperRunnable implements Runnable {
    final FullScreenViewActivity activity;
    final Bitmap bitmap;
    final ProgressDialog progress;

    SaveWallpaperRunnable(FullScreenViewActivity fullScreenViewActivity, Bitmap bitmap, ProgressDialog progressDialog) {
        this.activity = fullScreenViewActivity;
        this.bitmap = bitmap;
        this.progress = progressDialog;
    }

    @Override
    public void run() {
        // Runs on a worker thread; the media scan and the result both depend on the saved file
        // path.
        String path = this.activity.utils.saveImageToGallary(this.bitmap);
        // When saving fails, the saver has already posted the failure toast and only the progress
        // dialog is closed (dismiss posts itself to the dialog's thread).
        if (path != null) {
            LauncherUtils.scanFiles(this.activity, new File(path));

            this.activity.runOnUiThread(new WallpaperSavedRunnable(this));
        } else {
            this.progress.dismiss();
        }
    }
}
