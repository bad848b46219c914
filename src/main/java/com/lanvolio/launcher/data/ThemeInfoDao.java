/*
 * Reads, writes and deletes ThemeInfo rows through ActiveAndroid; single deletes match on pkgName.
 */
package com.lanvolio.launcher.data;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.List;

public class ThemeInfoDao {

    public ThemeInfoDao() {
    }


    public void bulkInsert(List<ThemeInfo> themeInfo) {
        // The batch runs in one transaction, so a failing save leaves none of it stored:
        // endTransaction in the finally block rolls back unless setTransactionSuccessful was
        // reached.
        ActiveAndroid.beginTransaction();
        try {
            // drawableID, pkgName, bg_id and iconName are copied into a fresh row per theme.
            for (int i = 0; i < themeInfo.size(); i++) {
                ThemeInfo theme = new ThemeInfo();
                theme.drawableID = themeInfo.get(i).drawableID;
                theme.pkgName = themeInfo.get(i).pkgName;
                theme.bg_id = themeInfo.get(i).bg_id;
                theme.iconName = themeInfo.get(i).iconName;
                theme.save();
            }
            ActiveAndroid.setTransactionSuccessful();

        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    /**
     * Stores one row; like bulkInsert, it stores iconName too.
     */
    public void save(int themeId, String myPkg, int bgId, String iconName) {
        ThemeInfo theme = new ThemeInfo();
        theme.setThemeInfo(themeId, myPkg, bgId, iconName);
        theme.save();
    }

    public void deleteItem(String myPkg) {
        // Removes every theme row for this package, however many were saved.
        new Delete().from(ThemeInfo.class).where("pkgName = ?", myPkg).execute();
    }

    public List<ThemeInfo> getAll() {
        // Rows come back in whatever order the database returns them, because no ordering is set.
        return new Select().from(ThemeInfo.class).execute();
    }

    public void deleteAll() {
        // Empties the whole table.
        new Delete().from(ThemeInfo.class).execute();
    }

}
