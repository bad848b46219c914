/*
 * Maps RecentAppInfo rows, each holding an entry's name, package, info name and app flag plus an
 * integer position that the DAO uses for ordering and deletion. The setter assigns fields only.
 */
package com.lanvolio.launcher.data;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "RecentAppInfo")
public class RecentAppInfo extends Model {
    @Column(name = "Name")
    public String name;

    @Column(name = "Package")
    public String pkg;
    @Column(name = "Info")
    public String infoName;
    @Column(name = "isApp")
    public boolean isApp;
    @Column(name = "position")
    public int position;

    public void setRecentAppPackageTable(String name, String pkg, String infoName, boolean isApp, int position) {
        this.name = name;
        this.pkg = pkg;
        this.infoName = infoName;
        this.isApp = isApp;
        this.position = position;
    }
}
