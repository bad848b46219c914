/*
 * Pairs a resource id name with an int resource id, both public and set by the constructor.
 */
package com.lanvolio.launcher.data2;

public class ThemeResource {

    public String themResIdName;
    public int resId;

    public ThemeResource(String themResIdName, int resId) {
        this.themResIdName = themResIdName;
        this.resId = resId;
    }
}
