// Stand-in for the union-id SDK's helpers: a device id kept in the app's preferences, and the daily overdue check.
package com.meituan.android.common.unionid.oneid.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class AppUtil {
    private static final long ONE_DAY = 24 * 60 * 60 * 1000L;

    /** True once a day has passed since the given time, or when the time lies in the future. */
    public static boolean checkOverdue(long time) {
        long now = System.currentTimeMillis();
        return time > now || now - time >= ONE_DAY;
    }

    private static synchronized String getOrCreate(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences("oneid", Context.MODE_PRIVATE);
        String value = prefs.getString(key, null);
        if (value == null) {
            value = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(key, value).apply();
        }
        return value;
    }

    public static String getLocalId(Context context) {
        return getOrCreate(context, "local_id");
    }

    public static String getLocalUUID(Context context) {
        return getOrCreate(context, "local_uuid");
    }
}
