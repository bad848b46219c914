/*
 * Reads, writes and deletes TaskBarAppInfo rows through ActiveAndroid; single deletes match on the
 * Name column.
 */
package com.lanvolio.launcher.data;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.List;

public class TaskBarAppDao {

    public void bulkInsert(List<TaskBarAppInfo> apps) {
        // All saves share one transaction: if any save throws, setTransactionSuccessful is skipped
        // and endTransaction in the finally block rolls back every row of the batch.
        ActiveAndroid.beginTransaction();
        try {
            for (int i = 0; i < apps.size(); i++) {
                // Each input is copied into a new model, so the caller's objects are never saved
                // themselves.
                TaskBarAppInfo app = new TaskBarAppInfo();
                app.name = apps.get(i).name;
                app.pkg = apps.get(i).pkg;
                app.infoName = apps.get(i).infoName;
                app.save();
            }
            ActiveAndroid.setTransactionSuccessful();

        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    public void save(String name, String pckg, String infoName) {
        TaskBarAppInfo app = new TaskBarAppInfo();
        app.setTaskBarAppPackageTable(name, pckg, infoName);
        app.save();
    }

    public void deleteItem(String name) {
        // Removes every row with this name, not just one.
        new Delete().from(TaskBarAppInfo.class).where("Name = ?", name).execute();
    }

    public List<TaskBarAppInfo> getAll() {
        return new Select().from(TaskBarAppInfo.class).execute();
    }

    public void deleteAll() {
        new Delete().from(TaskBarAppInfo.class).execute();
    }
}
