/*
 * Sends log events on the fe_knb_report channel. Each log carries the app key as token, a tag, a
 * timestamp, a details map and a fixed titansx version tag. init must run first: it reads the app
 * key from KnbManager and enables sending only when the key is non-empty. sendEvent,
 * sendEventBatched and reportAt pass the log to three different a_2 entry points; reportAt does
 * not check enabled. In debug mode failures are rethrown; otherwise they are swallowed.
 */
package com.sankuai.meituan.android.knb.util;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.common.kitefly.Log;
import com.sankuai.meituan.android.knb.KnbManager;

import java.util.Collections;
import java.util.Map;

public final class TitansReporter {
    /**
     * Both fields are set only by init. Before that appId is null and enabled is false, so
     * sendEvent and sendEventBatched return without sending.
     */
    private static String appId;
    private static boolean enabled;

    public static void sendEvent(long timestamp, String tag, Map<String, Object> map, Long value) {
        try {
            if (!enabled) {
                return;
            }
            Log.Builder builder = new Log.Builder("").reportChannel("fe_knb_report").timestamp(timestamp).tag(tag).token(appId).details(map).optional(commonTags());
            if (value != null) {
                // The value is optional; when it is null, no value is set on the builder.
                builder.value(value.longValue());
            }
            com.meituan.android.common.a.a_2.a(builder.build());
        } catch (Throwable t) {
            if (KnbManager.isDebug()) {
                throw t;
            }
        }
    }

    public static void start() {
        try {
            com.meituan.android.common.a.a_2.a();
        } catch (Throwable t) {
            if (KnbManager.isDebug()) {
                throw t;
            }
        }
    }

    public static void init(Context context) {
        try {
            com.meituan.android.common.a.a_2.a(context);
            // A null app info throws here, and the throw is caught, so enabled stays false.
            appId = KnbManager.getAppInfo().getAppKey();
            enabled = !TextUtils.isEmpty(appId);
        } catch (Throwable t) {
            if (KnbManager.isDebug()) {
                throw t;
            }
        }
    }

    public static void reportTiming(String frame, long duration) {
        // Example: reportTiming("load", 120) sends tag custom.aggregation.titansx-timing with
        // details {frame=load} and value 120 through the sendEvent path.
        reportEventWithDuration("custom.aggregation.titansx-timing", Collections.singletonMap("frame", frame), Long.valueOf(duration));
    }

    public static void reportNow(String tag, String details, Map<String, Object> map) {
        reportAt(tag, details, map, System.currentTimeMillis());
    }

    public static void reportAt(String tag, String details, Map<String, Object> map, long timestamp) {
        try {
            com.meituan.android.common.a.a_2.c(new Log.Builder(details).reportChannel("fe_knb_report").timestamp(timestamp).tag(tag).token(appId).details(map).optional(commonTags()).build());
        } catch (Throwable t) {
            if (KnbManager.isDebug()) {
                throw t;
            }
        }
    }

    public static void reportEvent(String tag, Map<String, Object> map) {
        // Sends with no value through the batched path, stamped with the current time.
        reportEventBatched(tag, map, null);
    }

    private static Map<String, Object> commonTags() {
        // Fixed single-entry map attached as optional data to every log built here.
        return Collections.singletonMap("titansx", "11.9.7.5");
    }

    public static void reportEventBatched(String tag, Map<String, Object> map, Long value) {
        sendEventBatched(System.currentTimeMillis(), tag, map, value);
    }

    public static void reportEventWithDuration(String tag, Map<String, Object> map, Long value) {
        sendEvent(System.currentTimeMillis(), tag, map, value);
    }

    public static void sendEventBatched(long timestamp, String tag, Map<String, Object> map, Long value) {
        try {
            if (!enabled) {
                return;
            }
            Log.Builder builder = new Log.Builder("").reportChannel("fe_knb_report").timestamp(timestamp).tag(tag).token(appId).details(map).optional(commonTags());
            if (value != null) {
                builder.value(value.longValue());
            }
            com.meituan.android.common.a.a_2.b(builder.build());
        } catch (Throwable t) {
            if (KnbManager.isDebug()) {
                throw t;
            }
        }
    }
}
