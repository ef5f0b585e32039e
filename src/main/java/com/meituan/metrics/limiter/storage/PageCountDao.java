/*
 * Stores the current day's per-page report counts as a JSON map in tb_page_report_count, keyed by
 * the DateUtil.getToday() value in the time column. Reads go through CacheDatabase.query, and
 * writes use its update-or-insert. deleteStaleCounts removes the rows of every other day.
 */
package com.meituan.metrics.limiter.storage;

import android.database.Cursor;
import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.meituan.metrics.util.DateUtil;

import java.util.HashMap;

public class PageCountDao {
    private static CacheDatabase db = CacheDatabase.getInstance();

    public static HashMap<String, Integer> loadTodayCounts() {
        HashMap<String, Integer> pageCounts = new HashMap<>();
        long today = DateUtil.getToday();
        Cursor cursor = null;
        try {
            // Only rows whose time equals today's value are read.
            cursor = db.query("tb_page_report_count", new String[]{"reportRecord", "time"}, "time=" + today, null, null, null, null, null);
            if (cursor == null || !cursor.moveToFirst()) {
                return pageCounts;
            }
            do {
                String line = cursor.getString(0);
                if (TextUtils.isEmpty(line)) {
                    break;
                }

                GsonBuilder gson = new GsonBuilder();
                // Each row replaces the map, so if several rows exist for today the last one wins.
                // An empty reportRecord stops the loop and keeps the last map parsed.
                pageCounts = gson.serializeNulls().create().fromJson(line, new com.google.gson.reflect.TypeToken<HashMap<String, Integer>>() {
                }.getType());
            } while (cursor.moveToNext());
        } catch (Throwable ignore) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // After any failure, returns the last map parsed, or an empty map.
        return pageCounts;
    }

    public static boolean saveTodayCounts(HashMap<String, Integer> pageCounts) {
        if (pageCounts == null || pageCounts.size() == 0) {
            return false;
        }

        return db.savePageCounts(pageCounts);
    }

    public static void deleteStaleCounts() {
        long today = DateUtil.getToday();
        // Removes every row whose time differs from today's value, whether earlier or later.
        db.delete("tb_page_report_count", "time!=" + today, null);
    }
}
