/*
 * Manages StartMenuAppsSectionInfo rows: a transactional bulk copy, single saves, deletes of all
 * rows, by info name or by package, and lookups of all rows or one row by info name.
 */
package com.lanvolio.launcher.data;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.List;

public class StartMenuAppsSectionInfoDao {
    public void bulkInsert(List<StartMenuAppsSectionInfo> startMenuAppsSectionInfos) {
        ActiveAndroid.beginTransaction();
        try {
            // Fresh models have no id, so each save() inserts; a throw skips
            // setTransactionSuccessful, and endTransaction rolls back the batch.
            for (int i = 0; i < startMenuAppsSectionInfos.size(); i++) {
                StartMenuAppsSectionInfo o = new StartMenuAppsSectionInfo();
                o.name = startMenuAppsSectionInfos.get(i).name;
                o.pkg = startMenuAppsSectionInfos.get(i).pkg;
                o.infoName = startMenuAppsSectionInfos.get(i).infoName;

                o.save();
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    public void deleteAll() {
        new Delete().from(StartMenuAppsSectionInfo.class).execute();
    }

    public void deleteItem(String infoName) {
        // Deletes by the Info column, while deleteItemByPkg deletes by Package.
        new Delete().from(StartMenuAppsSectionInfo.class).where("Info = ?", infoName).execute();
    }

    public void deleteItemByPkg(String pkg) {
        new Delete().from(StartMenuAppsSectionInfo.class).where("Package = ?", pkg).execute();
    }

    public List<StartMenuAppsSectionInfo> getAll() {
        return new Select().from(StartMenuAppsSectionInfo.class).execute();
    }

    public StartMenuAppsSectionInfo getItem(String infoName) {
        // executeSingle returns one matching row, or null when none matches, so callers must
        // handle null.
        return new Select().from(StartMenuAppsSectionInfo.class).where("Info = ?", infoName).executeSingle();
    }

    /**
     * Inserts a new row on each call; if repeated info names build up, getItem returns only one of
     * them.
     */
    public void save(String name, String pkg, String infoName) {
        StartMenuAppsSectionInfo o = new StartMenuAppsSectionInfo();
        o.setStartMenuAppsSectionTable(name, pkg, infoName);
        o.save();
    }
}
