package com.lanvolio.launcher.data2;

import android.graphics.drawable.Drawable;

/**
 * Group header of the quick access list: its name is also the key of its children. The first
 * constructor argument is not read by anything.
 */
public class QuickLinkItem {

    /**
     * Two items with the same name share one set of children, since the name is the key.
     */
    public String name;
    public Drawable icon;

    public QuickLinkItem(String id, String name, Drawable icon) {
        this.name = name;
        this.icon = icon;
    }
}
