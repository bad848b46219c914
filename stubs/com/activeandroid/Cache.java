package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for ActiveAndroid's Cache (the library is not served by any registry); a small
 * replacement. Holds the app's SQLite database ("Application.db", opened over the application
 * context by ActiveAndroid.initialize) and the table description of each model class. A model's
 * table is created the first time the class is used.
 */
public final class Cache {
    public static final String DATABASE_NAME = "Application.db";

    private static Context sContext;
    private static SQLiteOpenHelper sHelper;
    private static final Map<Class<? extends Model>, TableInfo> sTableInfos = new HashMap<Class<? extends Model>, TableInfo>();
    private static final Set<Class<? extends Model>> sCreated = new HashSet<Class<? extends Model>>();

    private Cache() {
    }

    static synchronized void initialize(Context context) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (sHelper != null && sContext == appContext) {
            return;
        }
        if (sHelper != null) {
            sHelper.close();
        }
        sContext = appContext;
        sHelper = new SQLiteOpenHelper(appContext, DATABASE_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        sCreated.clear();
    }

    public static synchronized SQLiteDatabase openDatabase() {
        if (sHelper == null) {
            throw new IllegalStateException("ActiveAndroid.initialize(Context) has not been called");
        }
        return sHelper.getWritableDatabase();
    }

    /**
     * Returns the description of the model class and makes sure its table exists.
     */
    public static TableInfo getTableInfo(Class<? extends Model> type) {
        TableInfo info;
        boolean create;
        SQLiteOpenHelper helper;
        synchronized (Cache.class) {
            info = sTableInfos.get(type);
            if (info == null) {
                info = new TableInfo(type);
                sTableInfos.put(type, info);
            }
            helper = sHelper;
            create = helper != null && !sCreated.contains(type);
        }
        if (create) {
            // Run outside the lock: another thread may hold a transaction on the database.
            helper.getWritableDatabase().execSQL(info.getCreateSql());
            synchronized (Cache.class) {
                if (sHelper == helper) {
                    sCreated.add(type);
                }
            }
        }
        return info;
    }
}
