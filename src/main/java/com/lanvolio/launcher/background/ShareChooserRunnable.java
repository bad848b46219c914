/*
 * UI-thread step of sharing a wallpaper, posted by SaveForShareRunnable with the saved file's
 * path. It sends an image/jpeg ACTION_SEND intent through a chooser, with the file attached as
 * EXTRA_STREAM. It also dismisses the progress dialog that FullScreenViewActivity opened. A null
 * path, or a failure to turn the path into a URI, ends in a long toast instead.
 */
package com.lanvolio.launcher.background;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.lanvolio.launcher.computer.launcher.R;

import java.io.File;

class ShareChooserRunnable implements Runnable {
    final SaveForShareRunnable saveRunnable;
    final String path;


    ShareChooserRunnable(SaveForShareRunnable saveForShareRunnable, String path) {
        this.saveRunnable = saveForShareRunnable;
        this.path = path;
    }

    @Override
    public void run() {
        try {
            // A null path means the save in SaveForShareRunnable produced no file.
            if (this.path != null) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/jpeg");
                Uri uri;
                // Below API 24 a plain file URI is shared; from API 24 on a FileProvider content URI
                // under "<package>.fileprovider" is used instead.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    uri = Uri.fromFile(new File(this.path));


                } else {
                    uri = FileProvider.getUriForFile(saveRunnable.activity, saveRunnable.activity.getPackageName() + ".fileprovider", new File(this.path));
                }

                intent.putExtra(Intent.EXTRA_STREAM, uri);
                this.saveRunnable.activity.startActivity(Intent.createChooser(intent, "Share Wallpaper!"));
            } else {
                Toast.makeText(this.saveRunnable.activity.getApplicationContext(), this.saveRunnable.activity.getApplicationContext().getString(R.string.toast_wallpaper_shared_failed), Toast.LENGTH_LONG).show();
            }
            // Dismissed on both branches, and in the catch when IllegalArgumentException is thrown.
            this.saveRunnable.progress.dismiss();
        } catch (IllegalArgumentException e) {
            // FileProvider.getUriForFile throws IllegalArgumentException when the file lies
            // outside the paths configured for that provider authority.
            Toast.makeText(this.saveRunnable.activity, this.saveRunnable.activity.getString(R.string.toast_wallpaper_shared_failed), Toast.LENGTH_LONG).show();
            this.saveRunnable.progress.dismiss();
        }
    }
}
