/*
 * Stores and removes widget ids in WidgetIdsTable through ActiveAndroid, with one row for each
 * saved id.
 */
package com.lanvolio.launcher.data;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.List;

public class WidgetIdsDao {

    public void bulkInsert(List<WidgetIds> id) {
        // The batch shares one transaction; a throw before setTransactionSuccessful makes
        // endTransaction roll back every row of the batch.
        ActiveAndroid.beginTransaction();
        try {
            for (int i = 0; i < id.size(); i++) {
                WidgetIds widgets = new WidgetIds();
                widgets.id = id.get(i).id;
                widgets.save();
            }
            ActiveAndroid.setTransactionSuccessful();

        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    public void save(int widgetId) {
        WidgetIds widgetIds = new WidgetIds();
        widgetIds.setWidgetIdsTable(widgetId);
        widgetIds.save();
    }

    public void deleteItem(int id) {
        // Queries use the column name widgetId, not the field name id; every row with this value
        // is removed.
        new Delete().from(WidgetIds.class).where("widgetId = ?", id).execute();
    }

    public List<WidgetIds> getAll() {
        return new Select().from(WidgetIds.class).execute();
    }

    public void deleteAll() {
        new Delete().from(WidgetIds.class).execute();
    }
}
