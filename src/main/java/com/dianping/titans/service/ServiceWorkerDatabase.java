/*
 * Opens the "sw.db" SQLite database, schema version 1, through a lazily built singleton that takes
 * its Context from OfflineManager, which must already exist. onCreate builds the cache and
 * s_config tables in one transaction. When getInstance first runs and no database file exists yet,
 * it calls onUpgrade with -1 itself, which deletes the whole offline base directory so files on
 * disk are not kept without matching rows.
 */
package com.dianping.titans.service;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.sankuai.meituan.android.knb.KnbManager;

import java.io.File;

public class ServiceWorkerDatabase extends SQLiteOpenHelper {

    private static final String DB_NAME = "sw.db";
    private static final int DB_VERSION = 1;

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed helper.
     */
    private static volatile ServiceWorkerDatabase instance = null;

    private ServiceWorkerDatabase(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static ServiceWorkerDatabase getInstance() {
        if (instance == null) {
            synchronized (ServiceWorkerDatabase.class) {
                if (instance == null) {
                    OfflineManager m = OfflineManager.getInstance();
                    if (m == null) {
                        throw new IllegalStateException("no manager");
                    }
                    Context context = m.getContext();
                    instance = new ServiceWorkerDatabase(context);
                    // 清理缓存
                    File dbFile = context.getDatabasePath(DB_NAME);
                    // Constructing the helper does not create the file, since SQLiteOpenHelper
                    // opens lazily, so this check sees whether a database existed from an earlier
                    // run.
                    if (!dbFile.exists()) {
                        if (KnbManager.isDebug()) {
                            Log.w("knb_sw_db", "no db exists, do clear");
                        }
                        // A null db is passed; the -1 branch never uses it.
                        instance.onUpgrade(null, -1, DB_VERSION);
                    }
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        if (KnbManager.isDebug()) {
            Log.d("knb_sw_db", "cache: CREATE TABLE IF NOT EXISTS cache ( id  integer PRIMARY KEY autoincrement , key text not null , scope text not null , hc integer not null default 0 , stamp int8 not null default 0 , hash text , header text );  config: CREATE TABLE IF NOT EXISTS s_config ( id  integer PRIMARY KEY autoincrement , scope text not null , url text , file text , mime text , headers text , maxAge integer not null default 0 , exclude integer not null default 0 , noQuery integer not null default 0 , hash text ); ");
        }

        // A failing statement is logged in debug builds only; without setTransactionSuccessful
        // both creates are rolled back.
        db.beginTransaction();
        try {
            db.execSQL("CREATE TABLE IF NOT EXISTS cache ( id  integer PRIMARY KEY autoincrement , key text not null , scope text not null , hc integer not null default 0 , stamp int8 not null default 0 , hash text , header text ); ");
            db.execSQL("CREATE TABLE IF NOT EXISTS s_config ( id  integer PRIMARY KEY autoincrement , scope text not null , url text , file text , mime text , headers text , maxAge integer not null default 0 , exclude integer not null default 0 , noQuery integer not null default 0 , hash text ); ");
            db.setTransactionSuccessful();
        } catch (Throwable t) {
            if (KnbManager.isDebug()) {
                Log.e("knb_sw_db", null, t);
            }
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (KnbManager.isDebug()) {
            Log.d("knb_sw_db", "onUpgrade: " + oldVersion + " - " + newVersion);
        }

        // Only -1 does anything; a real version change leaves tables and files as they are.
        if (oldVersion == -1) {
            // 删除所有的 cache, 一般不会执行
            try {
                File offlineDir = ServiceFileHelper.getBaseDir();
                ServiceFileHelper.deleteRecursively(offlineDir);
            } catch (Throwable e) {
                if (KnbManager.isDebug()) {
                    Log.e("knb_sw_db", null, e);
                }
            }
        }
    }
}
