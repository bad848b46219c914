package com.lanvolio.launcher.background;

import java.util.Comparator;

class TitleComparator implements Comparator<WallpaperAlbum>{

    final WallpaperSorter sorter;

    TitleComparator(WallpaperSorter  sorter){
        this.sorter = sorter;
    }

    @Override
    public int compare(WallpaperAlbum  lhs, WallpaperAlbum  rhs) {

        return lhs.getTitle().compareToIgnoreCase(rhs.getTitle());
    }
}
