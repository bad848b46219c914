/*
 * Maps FolderAppInfo rows, each tying an entry to a folder through folderName and carrying its
 * name, package, info name, app flag and hidden flag. Queries use the annotation names, such as
 * Package and Info. The setter only fills fields; save() persists them.
 */
package com.lanvolio.launcher.data;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "FolderAppInfo")
public class FolderAppInfo extends Model {
    @Column(name = "folderName")
    public String folderName;

    @Column(name = "appName")
    public String appName;

    @Column(name = "isApp")
    public boolean isApp;
    @Column(name = "Package")
    public String pkg;
    @Column(name = "Info")
    public String infoName;

    //Filter the hidden apps
    @Column(name = "isHidden")
    public boolean isHidden;

    public void setDesktopFolderAppTable(String folderName, String appName, boolean isApp, String pkg, String infoName, boolean isHidden) {
        this.folderName = folderName;
        this.appName = appName;
        this.isApp = isApp;
        this.pkg = pkg;
        this.infoName = infoName;
        this.isHidden = isHidden;
    }
}
