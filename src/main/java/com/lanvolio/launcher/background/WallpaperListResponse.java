/*
 * Holds a server reply listing an album's images, filled by Gson from JSON.
 */
package com.lanvolio.launcher.background;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class WallpaperListResponse implements Serializable
{
    /**
     * Bound to the JSON key "status".
     */
    @SerializedName("status")
    String status;

    /**
     * Bound to the JSON key "album_images"; stays null when the key is absent from the reply.
     */
    @SerializedName("album_images")
    ArrayList<WallpaperItem> album_images;

    public WallpaperListResponse() {
    }

    public ArrayList<WallpaperItem> getAlbum_images() {
        return album_images;
    }

    public void setAlbum_images(ArrayList<WallpaperItem> album_images) {
        this.album_images = album_images;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
