package com.lanvolio.launcher.background;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanvolio.launcher.computer.launcher.R;

/**
 * Settings of the wallpaper screen, kept in their own preference file: the number of grid columns
 * (3 unless set) and the name of the Pictures folder wallpapers are saved to (the app name unless
 * set).
 */
public class WallpaperPrefs
{
    /**
     * These are stored names; changing any of them loses what users already saved.
     */
    private static final String PREF_NAME = "wallpaper_prefs";
    private static final String KEY_NO_OF_COLUMNS = "no_of_columns";
    private static final String KEY_GALLERY_NAME = "gallery_name";
    private static final int NUM_OF_COLUMNS = 3;

    private final Context context;
    private final SharedPreferences pref;

    public WallpaperPrefs(Context context)
    {
        this.context = context;
        // In private mode only this app reads the file.
        this.pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public int getNoOfGridColumns()
    {
        return pref.getInt(KEY_NO_OF_COLUMNS, NUM_OF_COLUMNS);
    }

    public String getGalleryName()
    {
        // The default is read from resources on each call and is never written back.
        return pref.getString(KEY_GALLERY_NAME, context.getString(R.string.app_name));
    }
}
