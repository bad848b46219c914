/*
 * Static getters and setters that read and write launcher settings in the app's default
 * SharedPreferences, with one key constant per setting. Each getter opens the store through the
 * application context and returns the stored value, or a fixed default when the key is absent.
 * Each setter opens an editor, puts one value and calls apply(), which updates the in-memory store
 * at once and writes to disk in the background without reporting failure. The class itself keeps
 * no state, so a value set by any caller is seen by the next getter in the same process.
 */
package com.lanvolio.launcher.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Each key is read and written with a single value type; reading a key with a getter of another
 * type makes SharedPreferences throw ClassCastException, so any code touching a key must keep its
 * type.
 */
public class LauncherPreferences {

    /**
     * The string value, not the constant name, is what gets stored, so renaming a constant is
     * harmless but changing its string leaves the old value unreachable and the getter falls back
     * to its default.
     */
    private static final String IS_GRID_INITIALISED = "isInitialized";
    /**
     * The landscape and portrait first-run flags are separate keys that both default to true, so
     * each one reads true until its own setter stores false.
     */
    private static final String LAND_FIRST_TIME = "isLandFirstTime";
    private static final String PORT_FIRST_TIME = "isPortFirstTime";

    private static final String CORTANA_ENABLED = "isCortanaEnabled";
    private static final String NEW_THEME_COUNT = "new_theme_count";
    private static final String START_LAUNCHER_ENABLED = "isStartLauncherEnabled";
    private static final String PUSH_NOTI_ENABLED = "isPushNotiEnabled";
    private static final String TRANSPARENT_TASKBAR = "isTransparentTaskBar";
    private static final String BLUR_ENABLED = "isBlurEnabled";
    private static final String NAV_KEYS_ENABLED = "isNavKeysEnabled";
    private static final String HIDDEN_TASKBAR_ICONS = "isTaskbarIconsHidden";
    private static final String RECENT_APPS_ENABLED = "isRecentAppsEnabled";
    private static final String GESTURE_ENABLED = "isGestureEnabled";
    private static final String FAHRENHEIT_UNIT = "isFahrenheitUnit";
    private static final String LOCK_FILE_MANAGER = "isLockFileManager";
    /**
     * Boolean flag that defaults to false; setRefreshGrid and getRefreshGrid are its only
     * accessors here.
     */
    private static final String REFRESH_GRID = "refresh_grid";
    /**
     * Holds a long that setMusicId writes and getMusicWidgetId reads, so both names refer to the
     * same stored value.
     */
    private static final String MUSIC_WIDGET_DATA = "music_widget_data";
    /**
     * Stored as an int through getGridPos and setGridPos, despite the key name.
     */
    private static final String GRID_SIZE = "grid_size";
    /**
     * Blur radius, blur opacity and down sample are stored as strings with numeric-looking
     * defaults, so callers must parse them, and a non-numeric string stored here is returned
     * unchanged.
     */
    private static final String BLUR_RADIUS = "blur_radius";
    private static final String USER_PIC_PATH = "user_pic_path";
    private static final String THEME_FOLDER_NAME = "theme_folder_name";
    private static final String ACTION_CENTER_BUTTON_COLOR = "action_center_button_color";
    /**
     * This key holds a String, the blur opacity, not a boolean, despite its "is" prefix.
     */
    private static final String BLUR_OPACITY = "isOpacity";
    private static final String SHOW_HIDDEN_APPS = "isShowHiddenApp";
    private static final String DESKTOP_APP_COLOR = "desktop_app_color";
    private static final String SCALE_TYPE = "scale_type";
    private static final String SCREEN = "screen";
    private static final String TIME_COLOR = "time_color";
    private static final String DOWN_SAMPLE = "down_sample";

    /**
     * Uses the application context because the store belongs to the app package, so any Context
     * passed in gives the same result; returns "center" when nothing has been stored.
     */
    public static String getScaleType(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).
                getString(SCALE_TYPE, "center");
    }

    /**
     * Returns an empty string rather than null when unset, so callers can't tell an unset key from
     * an explicitly stored empty value.
     */
    public static String getScreen(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).
                getString(SCREEN, "");
    }

    /**
     * Passing null to putString removes the key, so setScaleType(ctx, null) makes the next
     * getScaleType return "center" again.
     */
    public static void setScaleType(final Context context, String value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(SCALE_TYPE, value);
        editor.apply();
    }

    public static void setScreen(final Context context, String value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(SCREEN, value);
        editor.apply();
    }

    /**
     * The colour is kept as a string and is not checked or parsed here; the default is "#ffffff".
     */
    public static String getDesktopAppColor(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).
                getString(DESKTOP_APP_COLOR, "#ffffff");
    }

    public static void setDesktopAppColor(final Context context, String value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(DESKTOP_APP_COLOR, value);
        editor.apply();
    }

    public static boolean getShowHiddenApps(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).
                getBoolean(SHOW_HIDDEN_APPS, false);
    }

    /**
     * This setter and every other setter taking a boxed Boolean unbox it for putBoolean, so a null
     * argument throws NullPointerException before anything is stored.
     */
    public static void setShowHiddenApps(final Context context, Boolean value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(SHOW_HIDDEN_APPS, value);
        editor.apply();
    }

    /**
     * Pairs with getRefreshGrid; the value reads false until it is first set.
     */
    public static void setRefreshGrid(final Context context, boolean value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(REFRESH_GRID, value);
        editor.apply();
    }

    public static boolean getRefreshGrid(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).
                getBoolean(REFRESH_GRID, false);
    }

    /**
     * Returns the string "77" when unset; whatever string was last stored comes back without range
     * checks.
     */
    public static String getBlurOpacity(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).
                getString(BLUR_OPACITY, "77");
    }

    public static void setBlurOpacity(final Context context, String value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(BLUR_OPACITY, value);
        editor.apply();
    }

    /**
     * Returns "#0078d7" when unset; the value is stored and returned as a plain string.
     */
    public static String getActionCenterButtonColor(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).
                getString(ACTION_CENTER_BUTTON_COLOR, "#0078d7");
    }

    public static void setActionCenterButtonColor(final Context context, String value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(ACTION_CENTER_BUTTON_COLOR, value);
        editor.apply();
    }

    /**
     * A null value removes the key, so getThemeFolderName then returns null.
     */
    public static void setThemeFolderName(final Context context, String value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(THEME_FOLDER_NAME, value);
        editor.apply();
    }

    public static String getTimeColor(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).
                getString(TIME_COLOR, "#ffffff");
    }

    public static void setTimeColor(final Context context, String value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(TIME_COLOR, value);
        editor.apply();
    }

    /**
     * The default is null, so callers get null both before any folder is stored and after a null
     * was set.
     */
    public static String getThemeFolderName(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).
                getString(THEME_FOLDER_NAME, null);
    }

    public static void setUserPicPath(final Context context, String value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(USER_PIC_PATH, value);
        editor.apply();
    }

    /**
     * Like the theme folder, this returns null when no path has been stored.
     */
    public static String getUserPicPath(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).
                getString(USER_PIC_PATH, null);
    }

    /**
     * Writes the key that getMusicWidgetId reads, so the two methods work as a pair despite their
     * different names.
     */
    public static void setMusicId(final Context context, long value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(MUSIC_WIDGET_DATA, value);
        editor.apply();
    }

    /**
     * Returns -1 when nothing has been stored, e.g. on a fresh install, which marks that no id is
     * stored.
     */
    public static long getMusicWidgetId(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).
                getLong(MUSIC_WIDGET_DATA, -1);
    }

    /**
     * Reads the GRID_SIZE key as an int and returns 0 until setGridPos has stored a value.
     */
    public static int getGridPos(final Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        return prefs.getInt(GRID_SIZE, 0);
    }

    /**
     * The value is stored unchecked, so negative numbers or numbers out of range round-trip
     * unchanged.
     */
    public static void setGridPos(final Context context, int value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(GRID_SIZE, value);
        editor.apply();
    }

    public static void setLockFileManager(final Context context, Boolean value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(LOCK_FILE_MANAGER, value);
        editor.apply();
    }

    /**
     * Defaults to false until setLockFileManager stores true.
     */
    public static boolean getLockFileManager(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).
                getBoolean(LOCK_FILE_MANAGER, false);
    }

    public static void setFahrenheitUnit(final Context context, Boolean value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(FAHRENHEIT_UNIT, value);
        editor.apply();
    }

    /**
     * Defaults to false until setFahrenheitUnit stores true.
     */
    public static boolean getFahrenheitUnit(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).
                getBoolean(FAHRENHEIT_UNIT, false);
    }

    /**
     * Takes a primitive boolean, so null can't reach it; the matching getter, getGestureEnabled,
     * defaults to true.
     */
    public static void setGestureEnabled(final Context context, boolean value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(GESTURE_ENABLED, value);
        editor.apply();
    }

    public static void setRecentAppsEnabled(final Context context, Boolean value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(RECENT_APPS_ENABLED, value);
        editor.apply();
    }

    /**
     * Defaults to true, so recent apps read as enabled until false is stored.
     */
    public static boolean getRecentAppsEnabled(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).
                getBoolean(RECENT_APPS_ENABLED, true);
    }

    public static void setHiddenTaskbarIcons(final Context context, Boolean value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(HIDDEN_TASKBAR_ICONS, value);
        editor.apply();
    }

    /**
     * Defaults to false until setHiddenTaskbarIcons stores true.
     */
    public static boolean getHiddenTaskbarIcons(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).
                getBoolean(HIDDEN_TASKBAR_ICONS, false);
    }

    /**
     * Pairs with getBlurEnabled, which reads false until this stores true.
     */
    public static void setBlurEnabled(final Context context, boolean value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(BLUR_ENABLED, value);
        editor.apply();
    }

    /**
     * Defaults to true, so gestures read as enabled until false is stored.
     */
    public static boolean getGestureEnabled(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).
                getBoolean(GESTURE_ENABLED, true);
    }

    public static void setNavKeysEnabled(final Context context, Boolean value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(NAV_KEYS_ENABLED, value);
        editor.apply();
    }

    /**
     * Defaults to false until setNavKeysEnabled stores true.
     */
    public static boolean getNavKeysEnabled(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).
                getBoolean(NAV_KEYS_ENABLED, false);
    }

    public static void setTransparentTaskbar(final Context context, Boolean value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(TRANSPARENT_TASKBAR, value);
        editor.apply();
    }

    /**
     * Defaults to false until setTransparentTaskbar stores true.
     */
    public static boolean getTransparentTaskbar(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).
                getBoolean(TRANSPARENT_TASKBAR, false);
    }

    public static void setPushNotiEnabled(final Context context, Boolean value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(PUSH_NOTI_ENABLED, value);
        editor.apply();
    }

    /**
     * Defaults to true, so push notifications read as enabled until false is stored.
     */
    public static boolean getPushNotiEnabled(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).
                getBoolean(PUSH_NOTI_ENABLED, true);
    }

    public static boolean getBlurEnabled(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).
                getBoolean(BLUR_ENABLED, false);
    }

    public static void setStartLauncherEnabled(final Context context, Boolean value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(START_LAUNCHER_ENABLED, value);
        editor.apply();
    }

    /**
     * Defaults to true until false is stored.
     */
    public static boolean getStartLauncherEnabled(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).
                getBoolean(START_LAUNCHER_ENABLED, true);
    }

    /**
     * Reads true until something stores false: the first call returns true, and after
     * setLandFirstTime(ctx, false) later calls return false, even after a restart once apply() has
     * reached disk.
     */
    public static boolean getLandFirstTime(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).
                getBoolean(LAND_FIRST_TIME, true);
    }

    public static void setLandFirstTime(final Context context, boolean value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(LAND_FIRST_TIME, value);
        editor.apply();
    }

    /**
     * Independent of the landscape flag, so setting one does not clear the other.
     */
    public static boolean getPortFirstTime(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).
                getBoolean(PORT_FIRST_TIME, true);
    }

    public static void setPortFirstTime(final Context context, boolean value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(PORT_FIRST_TIME, value);
        editor.apply();
    }

    /**
     * Stored under "isInitialized" and defaults to false until setIsGridInitialised stores true.
     */
    public static boolean getIsGridInitialised(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).
                getBoolean(IS_GRID_INITIALISED, false);
    }

    public static void setIsGridInitialised(final Context context, boolean value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(IS_GRID_INITIALISED, value);
        editor.apply();
    }

    /**
     * Defaults to true until setCortanaEnabled stores false.
     */
    public static boolean getCortanaEnabled(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).
                getBoolean(CORTANA_ENABLED, true);
    }

    public static void setCortanaEnabled(final Context context, boolean value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(CORTANA_ENABLED, value);
        editor.apply();
    }

    /**
     * Despite the name, the count is a String that defaults to an empty string, so callers parsing
     * it as a number must handle the unset case.
     */
    public static String getThemeCount(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).
                getString(NEW_THEME_COUNT, "");
    }

    public static void setThemeCount(final Context context, String value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(NEW_THEME_COUNT, value);
        editor.apply();
    }

    /**
     * Returns the string "80" when unset; setBlurRadius stores any string without checking it.
     */
    public static String getBlurRadius(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).
                getString(BLUR_RADIUS, "80");
    }

    public static void setBlurRadius(final Context context, String value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(BLUR_RADIUS, value);
        editor.apply();
    }

    /**
     * Returns the string "8" when unset; the value is kept as a string like the other blur
     * settings.
     */
    public static String getDownSample(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).
                getString(DOWN_SAMPLE, "8");
    }

    /**
     * Like the other string setters, a null value removes the key, so the getter falls back to
     * "8".
     */
    public static void setDownSample(final Context context, String value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(DOWN_SAMPLE, value);
        editor.apply();
    }
}
