package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;

/**
 * Stand-in for ActiveAndroid's Model (the library is not served by any registry); a small
 * replacement. A row of the model's table: save() inserts it (no id yet) or updates it (by Id)
 * and returns the row id; delete() removes it. Columns are the @Column fields.
 */
public abstract class Model {
    private Long mId = null;

    public Model() {
    }

    public final Long getId() {
        return mId;
    }

    public final Long save() {
        TableInfo info = Cache.getTableInfo(getClass());
        SQLiteDatabase db = Cache.openDatabase();
        ContentValues values = new ContentValues();
        try {
            for (Field field : info.getFields()) {
                putValue(values, info.getColumnName(field), field.get(this));
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        if (mId == null) {
            mId = db.insert(info.getTableName(), null, values);
        } else {
            db.update(info.getTableName(), values, TableInfo.ID_NAME + "=?", new String[]{mId.toString()});
        }
        return mId;
    }

    public final void delete() {
        TableInfo info = Cache.getTableInfo(getClass());
        Cache.openDatabase().delete(info.getTableName(), TableInfo.ID_NAME + "=?", new String[]{mId.toString()});
    }

    /** Fills the id and every column field from the current row of the cursor. */
    public final void loadFromCursor(Cursor cursor) {
        TableInfo info = Cache.getTableInfo(getClass());
        int idIndex = cursor.getColumnIndex(TableInfo.ID_NAME);
        if (idIndex >= 0 && !cursor.isNull(idIndex)) {
            mId = cursor.getLong(idIndex);
        }
        try {
            for (Field field : info.getFields()) {
                int index = cursor.getColumnIndex(info.getColumnName(field));
                if (index < 0) {
                    continue;
                }
                Class<?> type = field.getType();
                boolean isNull = cursor.isNull(index);
                if (type == String.class) {
                    field.set(this, isNull ? null : cursor.getString(index));
                } else if (type == int.class || type == Integer.class) {
                    field.set(this, isNull && type == Integer.class ? null : Integer.valueOf(cursor.getInt(index)));
                } else if (type == long.class || type == Long.class) {
                    field.set(this, isNull && type == Long.class ? null : Long.valueOf(cursor.getLong(index)));
                } else if (type == short.class || type == Short.class) {
                    field.set(this, isNull && type == Short.class ? null : Short.valueOf(cursor.getShort(index)));
                } else if (type == boolean.class || type == Boolean.class) {
                    field.set(this, isNull && type == Boolean.class ? null : Boolean.valueOf(cursor.getInt(index) != 0));
                } else if (type == float.class || type == Float.class) {
                    field.set(this, isNull && type == Float.class ? null : Float.valueOf(cursor.getFloat(index)));
                } else if (type == double.class || type == Double.class) {
                    field.set(this, isNull && type == Double.class ? null : Double.valueOf(cursor.getDouble(index)));
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private static void putValue(ContentValues values, String column, Object value) {
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof Boolean) {
            values.put(column, ((Boolean) value) ? 1 : 0);
        } else if (value instanceof Integer) {
            values.put(column, (Integer) value);
        } else if (value instanceof Long) {
            values.put(column, (Long) value);
        } else if (value instanceof Short) {
            values.put(column, (Short) value);
        } else if (value instanceof Float) {
            values.put(column, (Float) value);
        } else if (value instanceof Double) {
            values.put(column, (Double) value);
        } else {
            values.put(column, value.toString());
        }
    }
}
