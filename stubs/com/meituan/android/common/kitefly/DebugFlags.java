// Stand-in for the log-upload SDK's entry: hands logs to LogThrottler, which queues them for the log sink.
package com.meituan.android.common.kitefly;

import android.content.Context;
import android.content.SharedPreferences;

public class DebugFlags {
    private static volatile LogThrottler sThrottler;
    private static volatile Context sContext;

    public static synchronized void init(Context context) {
        Context app = context.getApplicationContext();
        if (sContext != app) {
            sContext = app;
            sThrottler = new LogThrottler(app, new LogProcessor(app));
        }
    }

    private static void submit(Log log, int status) {
        LogThrottler throttler = sThrottler;
        if (throttler == null || log == null) {
            return;
        }
        log.status = status;
        if (log.ts <= 0) {
            log.ts = System.currentTimeMillis();
        }
        throttler.submitLog(log);
    }

    public static void logDebug(Log log) {
        submit(log, 0);
    }

    public static void logDebugMsg(String tag, String msg) {
        submit(new Log.Builder(msg).tag(tag).build(), 0);
    }

    public static void logInfo(Log log) {
        submit(log, 1);
    }

    public static void logInfoMsg(String tag, String msg) {
        submit(new Log.Builder(msg).tag(tag).build(), 1);
    }

    /** Warn logs are the pickup ones. */
    public static void logWarn(Log log) {
        submit(log, 2);
    }

    private static void save(String key, String value) {
        Context context = sContext;
        if (context != null) {
            context.getSharedPreferences("kitefly", Context.MODE_PRIVATE).edit().putString(key, value).apply();
        }
    }

    /** Keeps the last uploader config applied. */
    public static void logConfig(String config) {
        save("uploader_config", config);
    }

    /** Keeps the last pickup setting of the babel config. */
    public static void logPickup(String pickup) {
        save("pickup", pickup);
    }
}
