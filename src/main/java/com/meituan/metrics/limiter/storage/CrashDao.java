/*
 * Maps CrashInfo objects to and from tb_crash rows through the CacheDatabase singleton, using
 * static methods only. Reads come back newest first, and writes go through CacheDatabase.insert,
 * which trims the oldest rows before adding one.
 */
package com.meituan.metrics.limiter.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.meituan.metrics.crash.CrashInfo;

import java.util.ArrayList;
import java.util.List;

public class CrashDao {

    /**
     * Fetched when the class loads; CacheDatabase.open must have run before any method here is
     * called.
     */
    private static CacheDatabase db = CacheDatabase.getInstance();

    public static List<CrashInfo> loadLatestCrashes(int limit) {
        List<CrashInfo> crashes = new ArrayList<>();
        Cursor cursor = null;
        try {
            // The order of this column array fixes the cursor indices used below.
            cursor = db.query("tb_crash",
                    new String[]{"log", "guid", "activity", "version", "option", "ts", "ch", "city", "os", "net", "uuid"},
                    null, null, null, null, "id DESC", String.valueOf(limit));
            if (cursor == null || !cursor.moveToFirst()) {
                return crashes;
            }
            do {
                CrashInfo info = new CrashInfo();
                info.setLog(cursor.getString(0));
                info.setGuid(cursor.getString(1));
                info.setActivity(cursor.getString(2));
                info.setVersion(cursor.getString(3));
                String option = cursor.getString(4);
                // A null or empty option leaves the CrashInfo's own value untouched.
                if (!TextUtils.isEmpty(option)) {
                    info.setOption(option);
                }

                info.setTs(cursor.getLong(5));
                info.setCh(cursor.getString(6));
                info.setCity(cursor.getLong(7));
                info.setOs(cursor.getString(8));
                info.setNet(cursor.getString(9));
                info.setUuid(cursor.getString(10));
                crashes.add(info);
            } while (cursor.moveToNext());
        } catch (Throwable e) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // After any failure, the crashes read so far are returned.
        return crashes;
    }

    public static boolean insertCrash(CrashInfo info) {
        if (info == null) {
            return false;
        }

        ContentValues values = new ContentValues();
        values.put("log", info.getLog());
        values.put("guid", info.getGuid());
        values.put("activity", info.getActivity());
        values.put("version", info.getVersion());
        values.put("option", info.getOption());
        values.put("ts", info.getTs());
        values.put("ch", info.getCh());
        values.put("city", info.getCity());
        values.put("os", info.getOs());
        values.put("net", info.getNet());
        values.put("uuid", info.getUuid());

        // Returns true for every non-null info, whatever insert returns.
        db.insert("tb_crash", values);

        return true;
    }

    public static boolean deleteByGuid(String[] ids) {
        // Each guid is deleted on its own, as the bind argument for the single "guid=?" placeholder.
        for (String id : ids) {
            // ids must be non-null; ReportLimiter.deleteCrashes checks for that before calling.
            db.delete("tb_crash", "guid=?", new String[]{id});
        }
        return true;
    }
}
