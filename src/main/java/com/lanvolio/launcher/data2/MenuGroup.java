package com.lanvolio.launcher.data2;

import android.graphics.drawable.Drawable;

/**
 * Group header of the network list: its name is also the key of its children.
 */
public class MenuGroup {

    /**
     * This field is public and mutable, and renaming a group also changes the key its children are
     * stored under.
     */
    public String name;
    public Drawable icon;

    public MenuGroup(String name, Drawable icon) {
        this.name = name;
        this.icon = icon;
    }
}
