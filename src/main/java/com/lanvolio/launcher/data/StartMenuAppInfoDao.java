/*
 * Manages StartMenuAppInfo rows with a transactional bulk copy, single saves, deletes of all rows
 * or by name, and a read of all rows in no set order.
 */
package com.lanvolio.launcher.data;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.List;

public class StartMenuAppInfoDao {
    public void bulkInsert(List<StartMenuAppInfo> startMenuAppInfos) {
        ActiveAndroid.beginTransaction();
        try {
            // New models with no id make each save() an insert; if one throws, the transaction
            // ends without being marked successful, and nothing from the list is kept.
            for (int i = 0; i < startMenuAppInfos.size(); i++) {
                StartMenuAppInfo o = new StartMenuAppInfo();
                o.name = startMenuAppInfos.get(i).name;
                o.pkg = startMenuAppInfos.get(i).pkg;
                o.infoName = startMenuAppInfos.get(i).infoName;

                o.save();
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    public void deleteAll() {
        new Delete().from(StartMenuAppInfo.class).execute();
    }

    public void deleteItem(String name) {
        // Matches on the Name column rather than the package, so every row with that name is
        // deleted.
        new Delete().from(StartMenuAppInfo.class).where("Name = ?", name).execute();
    }

    public List<StartMenuAppInfo> getAll() {
        return new Select().from(StartMenuAppInfo.class).execute();
    }

    public void save(String name, String pkg, String infoName) {
        StartMenuAppInfo o = new StartMenuAppInfo();
        o.setStartMenuAppPackageTable(name, pkg, infoName);
        o.save();
    }
}
