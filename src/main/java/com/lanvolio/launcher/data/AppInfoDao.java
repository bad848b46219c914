/*
 * Reads and writes AppInfo rows through ActiveAndroid: bulkInsert copies a list inside one
 * transaction, save adds one row, and the delete methods clear the whole table or the rows for one
 * package.
 */
package com.lanvolio.launcher.data;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.List;

public class AppInfoDao {
    public void bulkInsert(List<AppInfo> appInfos) {
        ActiveAndroid.beginTransaction();
        try {
            // Each entry is copied into a fresh AppInfo with no id, so save() inserts a new row
            // rather than updating the source object; an empty list commits nothing.
            for (int i = 0; i < appInfos.size(); i++) {
                AppInfo o = new AppInfo();
                o.name = appInfos.get(i).name;
                o.isApp = appInfos.get(i).isApp;
                o.pkg = appInfos.get(i).pkg;
                o.infoName = appInfos.get(i).infoName;
                o.isHidden = appInfos.get(i).isHidden;
                o.noti_count = appInfos.get(i).noti_count;
                o.folderIconIndex = appInfos.get(i).folderIconIndex;

                o.save();
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            // Runs even when a save throws; setTransactionSuccessful was then skipped, so every
            // row from this call is rolled back.
            ActiveAndroid.endTransaction();
        }
    }

    public void deleteAll() {
        new Delete().from(AppInfo.class).execute();
    }

    public void deleteItem(String pkg) {
        // Removes every row whose Package equals pkg; nothing keeps packages unique, so several
        // rows may go.
        new Delete().from(AppInfo.class).where("Package = ?", pkg).execute();
    }

    public List<AppInfo> getAll() {
        return new Select().from(AppInfo.class).execute();
    }

    public void save(String name, boolean isApp, String pkg, String infoName, boolean isHidden, int noti_count, int folderIconIndex) {
        AppInfo o = new AppInfo();
        o.setAppPackageTable(name, isApp, pkg, infoName, isHidden, noti_count, folderIconIndex);
        o.save();
    }
}
