/*
 * Manages RecentAppInfo rows: bulkInsert copies a list in one transaction, save adds one row, rows
 * are deleted all at once, by position or by package, and getAll returns them by descending
 * position.
 */
package com.lanvolio.launcher.data;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.List;

public class RecentAppInfoDao {
    public void bulkInsert(List<RecentAppInfo> recentAppInfos) {
        ActiveAndroid.beginTransaction();
        try {
            // Copies into fresh models so each save() inserts; a failure skips
            // setTransactionSuccessful, and endTransaction then rolls back the batch.
            for (int i = 0; i < recentAppInfos.size(); i++) {
                RecentAppInfo o = new RecentAppInfo();
                o.name = recentAppInfos.get(i).name;
                o.pkg = recentAppInfos.get(i).pkg;
                o.infoName = recentAppInfos.get(i).infoName;
                o.isApp = recentAppInfos.get(i).isApp;
                o.position = recentAppInfos.get(i).position;

                o.save();
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    public void deleteAll() {
        new Delete().from(RecentAppInfo.class).execute();
    }

    public void deleteItem(int pos) {
        // Deletes every row with this position; nothing keeps positions unique, so several rows
        // may be removed.
        new Delete().from(RecentAppInfo.class).where("position = ?", pos).execute();
    }

    public void deleteItemByPkg(String pkg) {
        new Delete().from(RecentAppInfo.class).where("Package = ?", pkg).execute();
    }

    public List<RecentAppInfo> getAll() {
        // Returns the highest position first: positions 1, 3, 2 come back as 3, 2, 1.
        return new Select().from(RecentAppInfo.class).orderBy("position DESC").execute();
    }

    public void save(String name, String pkg, String infoName, boolean isApp, int position) {
        RecentAppInfo o = new RecentAppInfo();
        o.setRecentAppPackageTable(name, pkg, infoName, isApp, position);
        o.save();
    }
}
