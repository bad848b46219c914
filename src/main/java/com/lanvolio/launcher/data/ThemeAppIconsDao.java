/*
 * Reads, writes and deletes ThemeAppIcons rows through ActiveAndroid, using label as the lookup
 * key for single-row queries and deletes.
 */
package com.lanvolio.launcher.data;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.List;

public class ThemeAppIconsDao {

    public ThemeAppIconsDao() {
    }


    public void bulkInsert(List<ThemeAppIcons> themeAppIcons) {
        // One transaction wraps the whole batch; a throw before setTransactionSuccessful makes
        // endTransaction in the finally block discard every row saved so far.
        ActiveAndroid.beginTransaction();
        try {
            for (int i = 0; i < themeAppIcons.size(); i++) {
                // New models are saved, so the input objects themselves stay unsaved.
                ThemeAppIcons themeAppIcon = new ThemeAppIcons();
                themeAppIcon.themePkg = themeAppIcons.get(i).themePkg;
                themeAppIcon.themResIdName = themeAppIcons.get(i).themResIdName;
                themeAppIcon.label = themeAppIcons.get(i).label;
                themeAppIcon.type = themeAppIcons.get(i).type;
                themeAppIcon.save();
            }
            ActiveAndroid.setTransactionSuccessful();

        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    public void save(String themePkg, String themResId, String label, String type) {
        ThemeAppIcons themeAppIcon = new ThemeAppIcons();
        themeAppIcon.setThemeAppIconsInfo(themePkg, themResId, label, type);
        themeAppIcon.save();
    }

    public void deleteItem(String label) {
        // Deletes every row with this label.
        new Delete().from(ThemeAppIcons.class).where("label = ?", label).execute();
    }

    public List<ThemeAppIcons> getAll() {
        return new Select().from(ThemeAppIcons.class).execute();
    }

    public List<ThemeAppIcons> getItem(String label) {
        // Returns all rows with this label, or an empty list when none match; duplicates are
        // possible because save never checks for an existing label.
        return new Select().from(ThemeAppIcons.class).where("label = ?", label).execute();
    }

    public void deleteAll() {
        new Delete().from(ThemeAppIcons.class).execute();
    }
}
