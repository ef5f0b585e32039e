// Stand-in for the statistics SDK's event cache: one SQLite table of event records.
package com.meituan.android.common.statistics.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.json.JSONObject;

public class CacheFactory {
    public static final String DB_NAME = "statistics_cache.db";
    public static final String TABLE = "event";
    private static volatile DBCacheHandler sHandler;

    public static ICacheHandler getDBCacheHandler(Context context) {
        Context app = context.getApplicationContext();
        synchronized (CacheFactory.class) {
            if (sHandler == null || sHandler.context != app) {
                sHandler = new DBCacheHandler(app);
            }
            return sHandler;
        }
    }

    private static class DBCacheHandler extends SQLiteOpenHelper implements ICacheHandler {
        private final Context context;

        DBCacheHandler(Context context) {
            super(context, DB_NAME, null, 1);
            this.context = context;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, category TEXT, tm INTEGER, content TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

        @Override
        public synchronized boolean insert(JSONObject event, long tm) {
            ContentValues values = new ContentValues();
            values.put("category", event.optString("category"));
            values.put("tm", tm);
            values.put("content", event.toString());
            return getWritableDatabase().insert(TABLE, null, values) != -1;
        }

        @Override
        public synchronized int getCount(long beforeTime) {
            return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE, "tm < ?", new String[]{String.valueOf(beforeTime)});
        }
    }
}
