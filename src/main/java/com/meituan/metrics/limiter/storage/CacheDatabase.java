/*
 * Wraps one SQLite database, performance_cache.db at schema version 12, which holds crash records
 * in tb_crash and per-day page report counts in tb_page_report_count. open must be called before
 * any other method, because it creates the helper that every access goes through. insert, delete
 * and query serialize on a single lock object. insert first trims tb_crash to stay within
 * MetricsConfig's crash maximum. savePageCounts keeps one row per day by updating today's row and
 * inserting only when no row matched.
 */
package com.meituan.metrics.limiter.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.GsonBuilder;
import com.meituan.metrics.Metrics;
import com.meituan.metrics.config.MetricsConfig;
import com.meituan.metrics.util.DateUtil;

import java.util.HashMap;

public class CacheDatabase {
    /**
     * volatile so that the double-checked creation in getInstance publishes a fully built object.
     */
    private static volatile CacheDatabase instance;
    /**
     * Null until open runs; every other public method dereferences it.
     */
    private SQLiteOpenHelper helper;
    private final Object lock;

    private CacheDatabase() {
        lock = new Object();
    }

    public static CacheDatabase getInstance() {
        if (instance == null) {
            synchronized (CacheDatabase.class) {
                if (instance == null) {
                    instance = new CacheDatabase();
                }
            }
        }
        return instance;
    }

    // 超出上限时删除最旧的记录
    private void trimTable(SQLiteDatabase db, String tableName) {
        try {
            if (db == null || tableName == null) {
                return;
            }

            long trimSize = overflowCount(db, tableName);
            if (trimSize > 0) {
                db.execSQL(String.format("DELETE FROM %s WHERE id IN(SELECT id FROM %s ORDER BY id ASC LIMIT %d)", tableName, tableName, trimSize));
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    private long overflowCount(SQLiteDatabase db, String tableName) {
        MetricsConfig config = Metrics.getInstance().getConfig();
        if (config == null) {
            return 0;
        }

        if ("tb_crash".equals(tableName)) {
            // The +1 leaves room for the row about to be inserted. With getMaxCrashes 50 and 50
            // rows, one oldest row is removed and the insert brings the table back to 50. If
            // countRows failed and returned 0, the result is 1 minus the maximum, so nothing is
            // trimmed when the maximum is at least 1.
            return countRows(db, tableName) - config.getMaxCrashes() + 1;
        }

        return 0;
    }

    private long countRows(SQLiteDatabase database, String tableName) {
        try {
            // Any failure while counting yields 0.
            Cursor cursor = database.rawQuery("SELECT COUNT(*) FROM " + tableName, null);
            cursor.moveToFirst();
            long count = cursor.getLong(0);
            cursor.close();
            return count;
        } catch (Throwable t) {
            return 0;
        }
    }

    public int delete(String tableName, String where, String[] selectionArgs) {
        synchronized (lock) {
            int result = -1;
            try {
                SQLiteDatabase db = helper.getWritableDatabase();
                if (db != null) {
                    // Returns the number of rows deleted, or -1 after a failure has been passed to
                    // Metrics.reportError.
                    result = db.delete(tableName, where, selectionArgs);
                }
            } catch (Throwable t) {
                Metrics.reportError(t, 1, "CrashDeleteError", false);
                result = -1;
            }
            return result;
        }
    }

    public long insert(String tableName, ContentValues values) {
        synchronized (lock) {
            long result = -1;
            try {
                SQLiteDatabase db = helper.getWritableDatabase();
                // Trimming and inserting happen under the same lock, so other calls through this
                // class cannot run between the count and the insert.
                trimTable(db, tableName);
                if (db != null) {
                    // The new row id, or -1 when SQLite rejects the row or anything throws.
                    result = db.insert(tableName, null, values);
                }
            } catch (Throwable t) {
                result = -1;
            }
            return result;
        }
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
                        String groupBy, String having, String orderBy, String limit) {
        synchronized (lock) {
            SQLiteDatabase db = helper.getWritableDatabase();
            if (db != null) {
                // The caller owns the Cursor and must close it. Unlike insert and delete, this
                // method lets exceptions from getWritableDatabase reach the caller.
                return db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
            }
            return null;
        }
    }

    public void open(Context context) {
        // Each call replaces the helper. The database file is opened or created on the first
        // getWritableDatabase call.
        helper = new SQLiteOpenHelper(context, "performance_cache.db", null, 12) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // A fresh install builds the version 12 schema directly: the base crash table,
                // then the columns that later versions add.
                db.execSQL("CREATE TABLE IF NOT EXISTS tb_crash (id INTEGER PRIMARY KEY AUTOINCREMENT, log TEXT, guid TEXT, activity TEXT, option TEXT, ts INTEGER, version TEXT)");
                db.execSQL("ALTER TABLE tb_crash ADD uuid TEXT");
                db.execSQL("ALTER TABLE tb_crash ADD city INTEGER");
                db.execSQL("ALTER TABLE tb_crash ADD os TEXT");
                db.execSQL("ALTER TABLE tb_crash ADD ch TEXT");
                db.execSQL("ALTER TABLE tb_crash ADD net TEXT");
                db.execSQL("CREATE TABLE IF NOT EXISTS tb_page_report_count( reportRecord text, time integer)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // The steps are cumulative, so an old database runs every later step. For example,
                // from version 7 it adds city, os, ch and net, drops the retired tables, and
                // creates the page table. Below version 6, tb_crash is dropped and recreated,
                // losing its rows.
                if (oldVersion < 6) {
                    db.execSQL("DROP TABLE IF EXISTS tb_crash");
                    db.execSQL("CREATE TABLE IF NOT EXISTS tb_crash (id INTEGER PRIMARY KEY AUTOINCREMENT, log TEXT, guid TEXT, activity TEXT, option TEXT, ts INTEGER, version TEXT)");
                }
                if (oldVersion < 7) {
                    db.execSQL("ALTER TABLE tb_crash ADD uuid TEXT");
                }
                if (oldVersion < 8) {
                    db.execSQL("ALTER TABLE tb_crash ADD city INTEGER");
                    db.execSQL("ALTER TABLE tb_crash ADD os TEXT");
                    db.execSQL("ALTER TABLE tb_crash ADD ch TEXT");
                    db.execSQL("ALTER TABLE tb_crash ADD net TEXT");
                }

                if (oldVersion < 11) {
                    db.execSQL("DROP TABLE IF EXISTS tb_fps_session");
                    db.execSQL("DROP TABLE IF EXISTS tb_anr");
                    db.execSQL("DROP TABLE IF EXISTS tb_traffic_session");
                    db.execSQL("DROP TABLE IF EXISTS tb_store_crash");
                }

                if (oldVersion < 12) {
                    db.execSQL("CREATE TABLE IF NOT EXISTS tb_page_report_count( reportRecord text, time integer)");
                }
            }
        };
    }

    public boolean savePageCounts(HashMap<String, Integer> pageCounts) {
        if (pageCounts == null || pageCounts.size() == 0) {
            return false;
        }

        long today = DateUtil.getToday();
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            GsonBuilder gson = new GsonBuilder();
            // The map becomes one JSON object of page name to count; serializeNulls keeps null
            // values as null.
            String reportRecordsJson = gson.serializeNulls().create().toJson(pageCounts);
            ContentValues values = new ContentValues();
            values.put("reportRecord", reportRecordsJson);
            values.put("time", today);
            // Zero rows updated means there is no row for today yet, so one is inserted. Only an
            // exception makes the method return false; the insert's own result is not examined.
            int value = db.update("tb_page_report_count", values, "time=" + today, null);
            if (value <= 0) {
                db.insert("tb_page_report_count", null, values);
            }
            return true;
        } catch (Throwable t) {
            return false;
        }
    }
}
