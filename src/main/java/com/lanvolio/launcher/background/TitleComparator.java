/*
 * Orders wallpaper albums alphabetically by title, ignoring letter case.
 */
package com.lanvolio.launcher.background;

import java.util.Comparator;

class TitleComparator implements Comparator<WallpaperAlbum>{

    final WallpaperPrefs prefs;

    TitleComparator(WallpaperPrefs  prefs){
        this.prefs = prefs;
    }

    @Override
    public int compare(WallpaperAlbum  lhs, WallpaperAlbum  rhs) {

        // Titles differing only in case, such as "Nature" and "nature", compare as equal (0).
        return lhs.getTitle().compareToIgnoreCase(rhs.getTitle());
    }
}
