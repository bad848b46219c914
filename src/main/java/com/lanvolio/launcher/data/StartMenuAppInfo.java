/*
 * Maps the StartMenuAppInfo table, whose rows hold a name, a package and an info name in the Name,
 * Package and Info columns; the setter only assigns fields.
 */
package com.lanvolio.launcher.data;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "StartMenuAppInfo")
public class StartMenuAppInfo extends Model {
    @Column(name = "Name")
    public String name;

    @Column(name = "Package")
    public String pkg;
    @Column(name = "Info")
    public String infoName;

    public void setStartMenuAppPackageTable(String name, String pkg, String infoName) {
        this.name = name;
        this.pkg = pkg;
        this.infoName = infoName;
    }
}
