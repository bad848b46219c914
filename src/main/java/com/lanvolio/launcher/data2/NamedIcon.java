/*
 * Pairs a name with a Drawable; the constructor takes the name first, the reverse of the field
 * order.
 */
package com.lanvolio.launcher.data2;

import android.graphics.drawable.Drawable;

@SuppressWarnings("ALL")
public class NamedIcon {

    public Drawable icon;
    public String name;

    public NamedIcon(String name, Drawable icon) {
        this.name = name;
        this.icon = icon;
    }
}
