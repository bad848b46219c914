/*
 * Stores and queries Items rows: single or transactional bulk inserts, deletion of all rows or by
 * path, and a read sorted by name.
 */
package com.lanvolio.launcher.data;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.List;

public class FileItemDao {
    public void bulkInsert(List<FileItem> items) {
        ActiveAndroid.beginTransaction();
        try {
            // Fresh models have no id, so each save() inserts; a throw skips
            // setTransactionSuccessful and the batch rolls back.
            for (int i = 0; i < items.size(); i++) {
                FileItem o = new FileItem();
                o.name = items.get(i).name;
                o.path = items.get(i).path;

                o.save();
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    public void deleteAll() {
        new Delete().from(FileItem.class).execute();
    }

    public void deleteItem(String path) {
        // SQLite ignores case in column names, so path matches the Path column; all rows with that
        // path are deleted.
        new Delete().from(FileItem.class).where("path = ?", path).execute();
    }

    public List<FileItem> getAll() {
        // Sorted by name ascending, so names b, a, c come back as a, b, c.
        return new Select().from(FileItem.class).orderBy("name ASC").execute();

    }

    public void save(String name, String path) {
        FileItem o = new FileItem();
        o.setFilePath(name, path);
        o.save();
    }
}
