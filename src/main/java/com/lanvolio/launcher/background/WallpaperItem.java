package com.lanvolio.launcher.background;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One wallpaper of an album list: the file names of the full image and of its thumbnail.
 */
public class WallpaperItem implements Serializable
{
    @SerializedName("image")
    String image;

    /**
     * This is read from the "thumb_image" key; either field stays null when its key is missing.
     */
    @SerializedName("thumb_image")
    String thumb_image;

    public String getImage() {
        return image;
    }

    public String getThumb_image() {
        return thumb_image;
    }
}
