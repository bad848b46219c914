/*
 * Manages StartMenuPlaySectionInfo rows: a transactional bulk copy, single saves, deletes of all
 * rows, by info name or by package, and lookups of all rows or one row by info name.
 */
package com.lanvolio.launcher.data;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.List;

public class StartMenuPlaySectionInfoDao {
    public void bulkInsert(List<StartMenuPlaySectionInfo> startMenuPlaySectionInfos) {
        ActiveAndroid.beginTransaction();
        try {
            // Fresh models have no id, so each save() inserts; a throw skips
            // setTransactionSuccessful, and endTransaction rolls back the batch.
            for (int i = 0; i < startMenuPlaySectionInfos.size(); i++) {
                StartMenuPlaySectionInfo o = new StartMenuPlaySectionInfo();
                o.name = startMenuPlaySectionInfos.get(i).name;
                o.pkg = startMenuPlaySectionInfos.get(i).pkg;
                o.infoName = startMenuPlaySectionInfos.get(i).infoName;

                o.save();
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    public void deleteAll() {
        new Delete().from(StartMenuPlaySectionInfo.class).execute();
    }

    public void deleteItem(String infoName) {
        // Deletes by the Info column, while deleteItemByPkg deletes by Package.
        new Delete().from(StartMenuPlaySectionInfo.class).where("Info = ?", infoName).execute();
    }

    public void deleteItemByPkg(String pkg) {
        new Delete().from(StartMenuPlaySectionInfo.class).where("Package = ?", pkg).execute();
    }

    public List<StartMenuPlaySectionInfo> getAll() {
        return new Select().from(StartMenuPlaySectionInfo.class).execute();
    }

    public StartMenuPlaySectionInfo getItem(String infoName) {
        // executeSingle returns one matching row, or null when none matches, so callers must
        // handle null.
        return new Select().from(StartMenuPlaySectionInfo.class).where("Info = ?", infoName).executeSingle();
    }

    /**
     * Inserts a new row on each call; if repeated info names build up, getItem returns only one of
     * them.
     */
    public void save(String name, String pkg, String infoName) {
        StartMenuPlaySectionInfo o = new StartMenuPlaySectionInfo();
        o.setStartMenuPlaySectionTable(name, pkg, infoName);
        o.save();
    }
}
