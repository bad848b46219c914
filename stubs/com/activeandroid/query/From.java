package com.activeandroid.query;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.Cache;
import com.activeandroid.Model;
import com.activeandroid.TableInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for ActiveAndroid's From (the library is not served by any registry); a small
 * replacement. Collects WHERE (with its arguments, bound as SQL parameters), ORDER BY and LIMIT
 * in any call order and runs them in SQL order. A select returns a new ArrayList of loaded
 * models; a delete removes the matching rows.
 */
public final class From {
    private final Class<? extends Model> mType;
    private final boolean mDelete;
    private String mWhere;
    private final List<Object> mArguments = new ArrayList<Object>();
    private String mOrderBy;
    private String mLimit;

    From(Class<? extends Model> type, boolean delete) {
        mType = type;
        mDelete = delete;
    }

    public From where(String clause, Object... args) {
        mWhere = clause;
        mArguments.clear();
        if (args != null) {
            for (Object arg : args) {
                mArguments.add(arg);
            }
        }
        return this;
    }

    public From orderBy(String orderBy) {
        mOrderBy = orderBy;
        return this;
    }

    public From limit(int limit) {
        mLimit = String.valueOf(limit);
        return this;
    }

    public <T extends Model> List<T> execute() {
        TableInfo info = Cache.getTableInfo(mType);
        SQLiteDatabase db = Cache.openDatabase();
        if (mDelete) {
            db.delete(info.getTableName(), mWhere, getArguments());
            return null;
        }
        return query(db, info, mLimit);
    }

    public <T extends Model> T executeSingle() {
        TableInfo info = Cache.getTableInfo(mType);
        List<T> rows = query(Cache.openDatabase(), info, "1");
        return rows.isEmpty() ? null : rows.get(0);
    }

    @SuppressWarnings("unchecked")
    private <T extends Model> List<T> query(SQLiteDatabase db, TableInfo info, String limit) {
        StringBuilder sql = new StringBuilder("SELECT * FROM \"").append(info.getTableName()).append("\"");
        if (mWhere != null) {
            sql.append(" WHERE ").append(mWhere);
        }
        if (mOrderBy != null) {
            sql.append(" ORDER BY ").append(mOrderBy);
        }
        if (limit != null) {
            sql.append(" LIMIT ").append(limit);
        }
        ArrayList<T> result = new ArrayList<T>();
        Cursor cursor = db.rawQuery(sql.toString(), getArguments());
        try {
            while (cursor.moveToNext()) {
                T model = (T) mType.getDeclaredConstructor().newInstance();
                model.loadFromCursor(cursor);
                result.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        } finally {
            cursor.close();
        }
        return result;
    }

    private String[] getArguments() {
        if (mArguments.isEmpty()) {
            return null;
        }
        String[] args = new String[mArguments.size()];
        for (int i = 0; i < args.length; i++) {
            Object arg = mArguments.get(i);
            if (arg instanceof Boolean) {
                args[i] = ((Boolean) arg) ? "1" : "0";
            } else {
                args[i] = arg.toString();
            }
        }
        return args;
    }
}
