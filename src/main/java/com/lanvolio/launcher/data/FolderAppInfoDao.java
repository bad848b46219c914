/*
 * Persists FolderAppInfo rows through ActiveAndroid: bulkInsert copies a list inside one
 * transaction, save adds one row, and the delete methods clear everything or the rows for a
 * package. getAll returns rows in no set order; getAllByOrder orders them by appName.
 */
package com.lanvolio.launcher.data;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.List;

public class FolderAppInfoDao {
    public void bulkInsert(List<FolderAppInfo> folderAppInfos) {
        ActiveAndroid.beginTransaction();
        try {
            // Fresh instances have no id, so each save() inserts; if any save throws, the
            // transaction is never marked successful and endTransaction rolls back the whole
            // batch.
            for (int i = 0; i < folderAppInfos.size(); i++) {
                FolderAppInfo o = new FolderAppInfo();
                o.folderName = folderAppInfos.get(i).folderName;
                o.appName = folderAppInfos.get(i).appName;
                o.isApp = folderAppInfos.get(i).isApp;
                o.pkg = folderAppInfos.get(i).pkg;
                o.infoName = folderAppInfos.get(i).infoName;
                o.isHidden = folderAppInfos.get(i).isHidden;

                o.save();
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    public void deleteAll() {
        new Delete().from(FolderAppInfo.class).execute();
    }

    public void deleteItem(String pkg) {
        // Removes every row whose Package equals pkg, which may be several rows in different
        // folders.
        new Delete().from(FolderAppInfo.class).where("Package = ?", pkg).execute();
    }

    public void deleteItemByPkg(String pkg) {
        // Runs the same Package query as deleteItem.
        new Delete().from(FolderAppInfo.class).where("Package = ?", pkg).execute();
    }

    public List<FolderAppInfo> getAll() {
        return new Select().from(FolderAppInfo.class).execute();
    }

    //order by the app name
    public List<FolderAppInfo> getAllByOrder(String sortDirection) {
        // The argument is appended right after appName as raw SQL text with nothing between them,
        // so a value such as " DESC" yields the clause appName DESC.
        return new Select().from(FolderAppInfo.class).orderBy("appName" + sortDirection).execute();
    }

    public void save(String folderName, String appName, boolean isApp, String pkg, String infoName, boolean isHidden) {
        FolderAppInfo o = new FolderAppInfo();
        o.setDesktopFolderAppTable(folderName, appName, isApp, pkg, infoName, isHidden);
        o.save();
    }
}
