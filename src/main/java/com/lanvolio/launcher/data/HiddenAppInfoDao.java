/*
 * Manages HiddenAppsInfo rows with a transactional bulk copy, single saves, deletes of all rows or
 * by package, and a read of all rows in no set order.
 */
package com.lanvolio.launcher.data;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.List;

public class HiddenAppInfoDao {
    public void bulkInsert(List<HiddenAppInfo> hiddenAppInfos) {
        ActiveAndroid.beginTransaction();
        try {
            // Each entry is copied into a new model so save() inserts; a throw mid-loop skips
            // setTransactionSuccessful, and the finally block rolls back the whole batch.
            for (int i = 0; i < hiddenAppInfos.size(); i++) {
                HiddenAppInfo o = new HiddenAppInfo();
                o.name = hiddenAppInfos.get(i).name;
                o.pkg = hiddenAppInfos.get(i).pkg;

                o.save();
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    public void deleteAll() {
        new Delete().from(HiddenAppInfo.class).execute();
    }

    public void deleteItem(String pkg) {
        new Delete().from(HiddenAppInfo.class).where("Package = ?", pkg).execute();
    }

    public List<HiddenAppInfo> getAll() {
        return new Select().from(HiddenAppInfo.class).execute();
    }

    /**
     * Adds a row even if the package is already stored, since nothing checks first.
     */
    public void save(String name, String pkg) {
        HiddenAppInfo o = new HiddenAppInfo();
        o.setHiddenAppPackageTable(name, pkg);
        o.save();
    }
}
