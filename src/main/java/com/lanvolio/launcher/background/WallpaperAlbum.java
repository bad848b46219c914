package com.lanvolio.launcher.background;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One wallpaper album; TitleComparator orders albums by title.
 */
public class WallpaperAlbum implements Serializable
{
    /**
     * JSON keys come from SerializedName, so renaming the fields leaves parsing unchanged.
     */
    @SerializedName("id")
    String id;

    @SerializedName("title")
    String title;

    public String getTitle() {
        return title;
    }
}
