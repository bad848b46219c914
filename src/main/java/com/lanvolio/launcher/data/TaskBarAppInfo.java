/*
 * ActiveAndroid model for one taskbar entry; name, pkg and infoName map to the Name, Package and
 * Info columns, and queries must use those column names.
 */
package com.lanvolio.launcher.data;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "TaskBarAppInfo")
public class TaskBarAppInfo extends Model {

    @Column(name = "Name")
    public String name;

    @Column(name = "Package")
    public String pkg;

    @Column(name = "Info")
    public String infoName;

    public void setTaskBarAppPackageTable(String name_, String pkg_, String infoName_) {
        this.name = name_;
        this.pkg = pkg_;
        this.infoName = infoName_;
    }

}
