/*
 * ActiveAndroid model for one theme row in ThemeInfoTable: two int ids, drawableID and bg_id, plus
 * the package name and an icon name.
 */
package com.lanvolio.launcher.data;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "ThemeInfoTable")
public class ThemeInfo extends Model {

    @Column(name = "drawableID")
    public int drawableID;

    @Column(name = "pkgName")
    public String pkgName;

    @Column(name = "bg_id")
    public int bg_id;

    @Column(name = "iconName")
    public String iconName;

    /**
     * Fills all four fields at once; the row is written only by a later save().
     */
    public void setThemeInfo(int drawableID_, String pkgName_, int bg_id_, String iconName_) {
        this.drawableID = drawableID_;
        this.pkgName = pkgName_;
        this.bg_id = bg_id_;
        this.iconName = iconName_;
    }

}
