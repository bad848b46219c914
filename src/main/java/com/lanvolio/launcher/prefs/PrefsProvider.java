package com.lanvolio.launcher.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;

import java.io.File;

/**
 * Access to the server preferences, kept in the app's default preferences.
 */
public class PrefsProvider {

    private static final String FTP_START_DIR = "ftpStartDir";
    private static final String ANNOUNCE = "announce";

    public static SharedPreferences getPrefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    /**
     * The FTP root defaults to the top folder of the primary storage path (/storage for
     * /storage/emulated/0): the LAN client of FileManagerFragment.lanOnItemClick changes into a
     * shared file's folder by its absolute path below that first segment.
     */
    public static PrefsBean loadPrefs(SharedPreferences prefs) {
        String startDir = prefs.getString(FTP_START_DIR, null);
        if (startDir == null) {
            String storage = Environment.getExternalStorageDirectory().getAbsolutePath();
            // For "/storage/emulated/0" the second slash is at index 8, giving "/storage"; a path
            // with no second slash is kept whole.
            int second = storage.indexOf('/', 1);
            startDir = second > 0 ? storage.substring(0, second) : storage;
        }
        // Announcing is on until the preference is set to false.
        return new PrefsBean(new File(startDir), prefs.getBoolean(ANNOUNCE, true));
    }
}
