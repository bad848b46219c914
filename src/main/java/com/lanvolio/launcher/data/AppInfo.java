/*
 * Defines an ActiveAndroid model mapped to the AppInfo table, where each row holds a name,
 * package, info name, app flag, hidden flag, notification count and folder icon index. Queries
 * must use the annotation column names, such as Package and Info, not the Java field names.
 */
package com.lanvolio.launcher.data;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "AppInfo")
public class AppInfo extends Model {
    @Column(name = "Name")
    public String name;
    @Column(name = "isApp")
    public boolean isApp;
    @Column(name = "Package")
    public String pkg;
    @Column(name = "Info")
    public String infoName;

    //Filter the hidden apps
    @Column(name = "isHidden")
    public boolean isHidden;

    @Column(name = "Noti_count")
    public int noti_count;

    //icon position on the folder
    @Column(name = "FolderIconIndex")
    public int folderIconIndex;

    /**
     * Assigns all seven fields in memory only; nothing is written until save() is called.
     */
    public void setAppPackageTable(String name, boolean isApp, String pkg, String infoName, boolean isHidden, int noti_count, int folderIconIndex) {
        this.name = name;
        this.isApp = isApp;
        this.pkg = pkg;
        this.infoName = infoName;
        this.isHidden = isHidden;
        this.noti_count = noti_count;
        this.folderIconIndex = folderIconIndex;
    }
}
