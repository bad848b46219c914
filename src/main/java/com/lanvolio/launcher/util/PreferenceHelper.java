package com.lanvolio.launcher.util;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;

import java.io.File;

/**
 * File-explorer preferences, kept in the app's default preferences.
 */
public class PreferenceHelper {

    private static final String START_DIR = "startDir";
    private static final String EULA_ACCEPTED = "eulaAccepted";
    private static final String FOCUS_ON_PARENT = "focusOnParent";

    private final SharedPreferences prefs;

    public PreferenceHelper(Activity activity) {
        // The application context is used so the helper does not keep the activity alive; all
        // screens share the same default preferences.
        this.prefs = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
    }

    /**
     * Folder the explorer opens first (the C: drive): the primary storage unless one is set.
     */
    public File getStartDir() {
        // A null default marks the setting as unset, which sends the caller to primary storage.
        String dir = prefs.getString(START_DIR, null);
        if (dir == null) {
            return Environment.getExternalStorageDirectory();
        }
        // The stored path is used as given, without checking that the folder exists.
        return new File(dir);
    }

    /**
     * The explorer lists folders only once this is true; no screen asks for it, so it is true
     * unless set otherwise.
     */
    public boolean isEulaAccepted() {
        return prefs.getBoolean(EULA_ACCEPTED, true);
    }

    /**
     * After going up, select the row of the folder just left.
     */
    public boolean focusOnParent() {
        return prefs.getBoolean(FOCUS_ON_PARENT, true);
    }
}
