/*
 * Stores cache entries in the "cache" table of ServiceWorkerDatabase and keeps scopes in
 * recent-use order, backed by a newline-separated scope usage file. The single instance loads that
 * file when it is created. touchKey reorders scopes only in memory, while removeKey also rewrites
 * the file through persistKeys on the OfflineManager executor. saveEntry inserts or updates a row
 * depending on whether loadEntry finds one. writeResponse and readResponse store a bundle's
 * metadata as JSON in a per-URL file. Access to the scope set is guarded by lock; the database
 * calls are not.
 */
package com.dianping.titans.service;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.sankuai.meituan.android.knb.KnbManager;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

final class CacheStore {
    /**
     * volatile makes the double-checked creation in getInstance hand other threads a fully built
     * instance.
     */
    private static volatile CacheStore instance;

    // scope按最近使用的顺序排列，最近使用的在最后
    private final LinkedHashMap<String, String> keys = new LinkedHashMap<>();

    private final Object lock = new Object();

    private CacheStore() {
        try {
            String keyString = ServiceFileHelper.readFileToString(ServiceFileHelper.getScopeUsageFile());
            if (!TextUtils.isEmpty(keyString)) {
                // Each line is one scope. An empty file leaves the set empty, and any read failure
                // is logged only in debug builds.
                String[] scopes = keyString.split("\n");
                for (String scope : scopes) {
                    keys.put(scope, null);
                }
            }
        } catch (Throwable e) {
            if (KnbManager.isDebug()) {
                Log.e("knb_cm", null, e);
            }
        }
    }

    static CacheStore getInstance() {
        if (instance == null) {
            synchronized (CacheStore.class) {
                if (instance == null) {
                    instance = new CacheStore();
                }
            }
        }
        return instance;
    }

    private static String[] columns() {
        // The order here only sets the query projection; values are read back by column name.
        return new String[]{"key", "scope", "hc", "stamp", "hash", "header"};
    }

    CacheEntry loadEntry(String key, String scope) {
        SQLiteDatabase database = ServiceWorkerDatabase.getInstance().getReadableDatabase();
        Cursor cursor = database.query("cache", columns(), "scope=? AND key=?", new String[]{key, scope},
                null, null, null);
        if (cursor == null) {
            return null;
        }
        CacheEntry entry = null;
        // Returns null when no row matches; only the first matching row is read.
        if (cursor.moveToFirst()) {
            entry = new CacheEntry();
            entry.key = scope;
            entry.scope = key;
            entry.hitCount = cursor.getInt(cursor.getColumnIndex("hc"));
            entry.stamp = cursor.getLong(cursor.getColumnIndex("stamp"));
            entry.hash = cursor.getString(cursor.getColumnIndex("hash"));
            String headerJson = cursor.getString(cursor.getColumnIndex("header"));
            if (!TextUtils.isEmpty(headerJson)) {
                // Headers are stored as one JSON object string in the header column.
                entry.headers.putAll(JsonUtils.fromJson(headerJson, Map.class));
            }
        }
        cursor.close();
        return entry;
    }

    void touchKey(String scope) {
        synchronized (lock) {
            // Removing before putting moves the scope to the end, marking it most recently used.
            // The file is not rewritten here, so the new order is saved only on the next
            // persistKeys.
            keys.remove(scope);
            keys.put(scope, null);
        }
    }

    void writeResponse(String url, BundleJsonModels.BundleMeta response) {
        try {
            // Failures are swallowed and logged only in debug builds.
            ServiceFileHelper.writeStringToFile(ServiceFileHelper.getOffBundleInfoFile(url), response.toString());
        } catch (Throwable e) {
            if (KnbManager.isDebug()) {
                Log.e("knb_cm", null, e);
            }
        }
    }

    boolean saveEntry(CacheEntry entry) {
        ContentValues values = new ContentValues();
        values.put("key", entry.key);
        values.put("scope", entry.scope);
        values.put("hc", entry.hitCount);
        values.put("stamp", entry.stamp);
        values.put("hash", entry.hash);
        values.put("header", JsonUtils.toJson(entry.headers));
        SQLiteDatabase database = ServiceWorkerDatabase.getInstance().getWritableDatabase();
        // Looks up an existing row first so that one key and scope keep a single row. For example,
        // the first save inserts and a second save with the same pair updates.
        CacheEntry hitEntry = loadEntry(entry.scope, entry.key);
        boolean result;
        if (hitEntry == null) {
            // insert returns -1 on failure, so the result is true only when a row was written. An
            // update counts as success when at least one row changed.
            result = -1L != database.insert("cache", null, values);
        } else {
            result = database.update("cache", values, "scope=? AND key=?",
                    new String[]{entry.scope, entry.key}) > 0;
        }
        return result;
    }

    Set<String> getKeys() {
        synchronized (lock) {
            // A copy is returned so callers can iterate while other threads change the set.
            LinkedHashSet<String> set = new LinkedHashSet<>(keys.keySet());
            return set;
        }
    }

    void removeKey(String key) {
        synchronized (lock) {
            keys.remove(key);
            // Called while holding lock; getKeys inside persistKeys takes the same lock again,
            // which Java monitors allow.
            persistKeys();
        }
    }

    void deleteEntry(String key, String scope) {
        SQLiteDatabase database = ServiceWorkerDatabase.getInstance().getWritableDatabase();
        database.delete("cache", "scope=? AND key=?", new String[]{key, scope});
    }

    BundleJsonModels.BundleMeta readResponse(String url) {
        try {
            return JsonUtils.fromJson(ServiceFileHelper.readFileToString(ServiceFileHelper.getOffBundleInfoFile(url)),
                    BundleJsonModels.BundleMeta.class);
        } catch (Throwable e) {
            if (KnbManager.isDebug()) {
                Log.e("knb_cm", null, e);
            }
            // Any failure, such as a missing file or unparsable JSON, yields null.
            return null;
        }
    }

    void persistKeys() {
        try {
            Set<String> keySet = getKeys();
            // The text is built on the calling thread from a snapshot, so the background write
            // sees a fixed list even if scopes change afterwards.
            final StringBuilder builder = new StringBuilder();
            for (String key : keySet) {
                builder.append(key).append("\n");
            }
            // The file write runs later on the executor, so this method returns before the file is
            // updated.
            OfflineManager.getInstance().getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        ServiceFileHelper.writeStringToFile(ServiceFileHelper.getScopeUsageFile(),
                                builder.toString());
                    } catch (Throwable e) {
                        if (KnbManager.isDebug()) {
                            Log.e("knb_cm", null, e);
                        }
                    }
                }
            });
        } catch (Throwable e) {
            if (KnbManager.isDebug()) {
                Log.e("knb_cm", null, e);
            }
        }
    }

    void deleteScope(String scope) {
        SQLiteDatabase db = ServiceWorkerDatabase.getInstance().getWritableDatabase();
        // Removes every row of that scope, whatever its key.
        db.delete("cache", "scope=?", new String[]{scope});
    }
}
