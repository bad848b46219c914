/*
 * Holds the promoted app's details as eight plain strings, each with a getter and a setter. Every
 * field starts as an empty string rather than null, so a reader that runs before any setter still
 * gets text. The setters store whatever they are given, null included. Values such as rating,
 * download and size are kept as text exactly as set, with no parsing.
 */
package com.obrenia.ilauncherteam.common;

/**
 * The promoted app shown by MyStore, as the remote config describes it. Every field starts empty.
 */
public class MyApp {

    private String app_name = "";
    private String pkg_name = "";
    private String short_des = "";
    private String rating = "";
    private String download = "";
    private String size = "";
    private String url_icon = "";
    private String url_cover = "";

    public MyApp() {
    }

    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public String getPkg_name() {
        return pkg_name;
    }

    public void setPkg_name(String pkg_name) {
        this.pkg_name = pkg_name;
    }

    public String getShort_des() {
        return short_des;
    }

    public void setShort_des(String short_des) {
        this.short_des = short_des;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getDownload() {
        return download;
    }

    public void setDownload(String download) {
        this.download = download;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getUrl_icon() {
        return url_icon;
    }

    public void setUrl_icon(String url_icon) {
        this.url_icon = url_icon;
    }

    public String getUrl_cover() {
        return url_cover;
    }

    public void setUrl_cover(String url_cover) {
        this.url_cover = url_cover;
    }
}
