package com.lanvolio.launcher.activity;

/**
 * Pairs the activity with a string to fetch.
 */
class FetchStringHolder {
    final LiveWallpaperActivity activity;
    final String fetchString;

    FetchStringHolder(LiveWallpaperActivity activity, String fetchString) {
        this.activity = activity;
        this.fetchString = fetchString;
    }
}
