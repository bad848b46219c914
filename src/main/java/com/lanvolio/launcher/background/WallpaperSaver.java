package com.lanvolio.launcher.background;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Screen size and the saving of wallpapers: to the Pictures gallery folder that WallpaperPrefs
 * names, or to the app's private files for sharing. Both save methods run on a worker thread; the
 * gallery save reports to the user on the UI thread.
 */
public class WallpaperSaver
{
    private static final String TAG = WallpaperSaver.class.getSimpleName();

    Context context;
    WallpaperPrefs pref;

    public WallpaperSaver(Activity activity)
    {
        this.context = activity;
        this.pref = new WallpaperPrefs(activity);
    }

    /**
     * Width of the screen in pixels.
     */
    public int getScreenWidth()
    {
        // This follows the current orientation, so the value changes when the screen rotates.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    /**
     * Saves the bitmap as a JPEG in Pictures/&lt;gallery name&gt; and returns its path, or null
     * when it could not be written. The user gets a toast either way.
     */
    public String saveImageToGallary(Bitmap bitmap)
    {
        File myDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), pref.getGalleryName());
        // The file is named by the current time in milliseconds, so two saves in the same
        // millisecond write the same file.
        File file = new File(myDir, "Wallpaper-" + System.currentTimeMillis() + ".jpg");
        String path = writeJpeg(bitmap, file);
        // context is always the Activity the constructor received, so the casts below hold.
        if (path != null) {
            ((Activity) context).runOnUiThread(new WallpaperSavedToast(this));
        } else {
            ((Activity) context).runOnUiThread(new WallpaperSaveFailedToast(this));
        }
        return path;
    }

    /**
     * Saves the bitmap as a JPEG under the app's own files (shareable through its FileProvider),
     * replacing a file of the same name, and returns its path, or null when it could not be
     * written.
     */
    public String saveToPrivateDirectory(Bitmap bitmap, String fileName)
    {
        return writeJpeg(bitmap, new File(context.getFilesDir(), fileName));
    }

    private String writeJpeg(Bitmap bitmap, File file)
    {
        if (bitmap == null) {
            return null;
        }
        File dir = file.getParentFile();
        // This returns null only when the folder is missing and cannot be made; an existing folder
        // is used as is.
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            Log.e(TAG, "Could not create " + dir);
            return null;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Quality is 90 on a 0 to 100 scale; a false return from compress gives null.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                return null;
            }
            out.flush();
            return file.getAbsolutePath();
        } catch (Exception e) {
            Log.e(TAG, "Could not save " + file, e);
            return null;
        } finally {
            // The stream is closed on every path, including the early returns; an error on close
            // is only printed.
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
