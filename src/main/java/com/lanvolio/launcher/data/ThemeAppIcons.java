/*
 * ActiveAndroid model for one themed icon row in ThemeAppIconsTable, holding the theme package, a
 * resource id name, a label and a type.
 */
package com.lanvolio.launcher.data;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "ThemeAppIconsTable")
public class ThemeAppIcons extends Model {

    @Column(name = "themePkg")
    public String themePkg;

    @Column(name = "themResIdName")
    public String themResIdName;

    @Column(name = "label")
    public String label;

    @Column(name = "type")
    public String type;

    /**
     * Sets all four fields in one call; nothing is stored until save() runs.
     */
    public void setThemeAppIconsInfo(String themePkg_, String themResIdName_, String label_, String type_) {
        this.themePkg = themePkg_;
        this.themResIdName = themResIdName_;
        this.label = label_;
        this.type = type_;
    }
}
