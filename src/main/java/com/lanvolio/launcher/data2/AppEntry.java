/*
 * Listing entry whose constructor sets only name; pkg and image start null, id zero.
 */
package com.lanvolio.launcher.data2;

public class AppEntry {

    public String pkg;
    public String name;
    public String image;
    public int id;

    public AppEntry(String name) {
        this.name = name;
    }
}
