/*
 * Gives ActiveAndroid models a truncate helper that deletes all rows of a model's table and then
 * resets its autoincrement counter.
 */
package app.ads;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Cache;
import com.activeandroid.Model;
import com.activeandroid.TableInfo;

public abstract class BaseModel extends Model {
    public static void truncate(Class<? extends Model> table){
        final TableInfo tableInfo = Cache.getTableInfo(table);
        ActiveAndroid.execSQL(String.format("DELETE FROM %s;", tableInfo.getTableName()));
        // Removing the sqlite_sequence row lets new ids start over instead of continuing past
        // deleted ones.
        ActiveAndroid.execSQL(String.format("DELETE FROM sqlite_sequence WHERE name='%s';", tableInfo.getTableName()));
    }
}
