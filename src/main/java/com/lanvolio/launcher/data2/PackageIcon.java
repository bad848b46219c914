/*
 * Maps a package name to an icon name; the one-argument constructor leaves iconName null.
 */
package com.lanvolio.launcher.data2;

public class PackageIcon {

    public String pkgName, iconName;

    public PackageIcon(String pkgName, String iconName) {
        this.pkgName = pkgName;
        this.iconName = iconName;
    }

    public PackageIcon(String pkgName) {
        this.pkgName = pkgName;
    }
}
