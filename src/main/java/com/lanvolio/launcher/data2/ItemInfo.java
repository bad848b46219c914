/*
 * Public-field model of a listed item that may or may not be an app, built through seven
 * constructors that each set a different subset of fields. Any field a constructor skips keeps its
 * default of null, zero or false, so callers should read only the fields their chosen constructor
 * set or assign the rest directly.
 */
package com.lanvolio.launcher.data2;

public class ItemInfo {

    public String name, infoName, pkg,icon;
    public int imageid, noti_count,folderIconIndex;
    public boolean isApp, isHidden;
    public String time;

    /**
     * Leaves isApp and isHidden false, noti_count zero and infoName null.
     */
    public ItemInfo(String name, int imageid, String pkg) {
        this.name = name;
        this.imageid = imageid;
        this.pkg = pkg;
    }

    /**
     * Takes no image, so imageid stays 0; the two String arguments after isApp are pkg and then
     * infoName.
     */
    public ItemInfo(String name, boolean isApp, String pkg, String infoName, boolean isHidden) {
        this.name = name;
        this.isApp = isApp;
        this.pkg = pkg;
        this.infoName = infoName;
        this.isHidden = isHidden;
    }

    public ItemInfo(String name, boolean isApp, String pkg, String infoName, boolean isHidden, int noti_count) {
        this.name = name;
        this.isApp = isApp;
        this.pkg = pkg;
        this.infoName = infoName;
        this.isHidden = isHidden;
        this.noti_count = noti_count;
    }

    /**
     * The int-image constructors never set infoName, which stays null in each of them.
     */
    public ItemInfo(String name, boolean isApp, int image, String pkg, boolean isHidden) {
        this.name = name;
        this.isApp = isApp;
        this.imageid = image;
        this.pkg = pkg;
        this.isHidden = isHidden;
    }

    public ItemInfo(String name, boolean isApp, int image, String pkg, boolean isHidden, int noti_count) {
        this.name = name;
        this.isApp = isApp;
        this.imageid = image;
        this.pkg = pkg;
        this.isHidden = isHidden;
        this.noti_count = noti_count;
    }

    /**
     * Same as the constructor above plus folderIconIndex, which every other constructor leaves at
     * 0.
     */
    public ItemInfo(String name, boolean isApp, int image, String pkg, boolean isHidden, int noti_count, int folderIconIndex) {
        this.name = name;
        this.isApp = isApp;
        this.imageid = image;
        this.pkg = pkg;
        this.isHidden = isHidden;
        this.noti_count = noti_count;
        this.folderIconIndex =folderIconIndex;
    }

    /**
     * The only constructor that sets icon and time; it leaves imageid 0, isHidden false and
     * infoName null.
     */
    public ItemInfo(String name, boolean isApp, String pkg, String icon, String time) {
        this.name = name;
        this.isApp = isApp;
        this.pkg = pkg;
        this.icon = icon;
        this.time = time;
    }
}
