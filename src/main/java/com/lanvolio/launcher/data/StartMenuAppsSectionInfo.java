/*
 * Maps the StartMenuAppsSectionInfo table, whose rows hold a name, package and info name in the
 * Name, Package and Info columns; the setter fills fields without saving.
 */
package com.lanvolio.launcher.data;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "StartMenuAppsSectionInfo")
public class StartMenuAppsSectionInfo extends Model {
    @Column(name = "Name")
    public String name;

    @Column(name = "Package")
    public String pkg;
    @Column(name = "Info")
    public String infoName;

    public void setStartMenuAppsSectionTable(String name, String pkg, String infoName) {
        this.name = name;
        this.pkg = pkg;
        this.infoName = infoName;
    }
}
