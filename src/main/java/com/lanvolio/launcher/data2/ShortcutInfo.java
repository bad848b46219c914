/*
 * Shortcut model with two constructors. One takes an image URL; the other takes an int image, an
 * info name and a color. Each leaves the other's fields null or zero.
 */
package com.lanvolio.launcher.data2;

public class ShortcutInfo {

    public String name, pkg, infoName, color, sectionName, imageUrl;
    public int image;

    /**
     * imageUrl is the third argument and sectionName the last, which differs from the assignment
     * order below.
     */
    public ShortcutInfo(String name, String pkg, String imageUrl, String sectionName) {
        this.pkg = pkg;
        this.imageUrl = imageUrl;
        this.name = name;
        this.sectionName = sectionName;
    }


    public ShortcutInfo(String name, String pkg, String infoName, int image, String color, String sectionName) {
        this.name = name;
        this.pkg = pkg;
        this.infoName = infoName;
        this.image = image;
        this.color = color;
        this.sectionName = sectionName;
    }

}
