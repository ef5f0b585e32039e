// Stand-in for the statistics SDK's saved report times.
package com.meituan.android.common.statistics.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesHelper {
    private static volatile SharedPreferencesHelper sInstance;
    private final Context context;
    private final SharedPreferences prefs;

    private SharedPreferencesHelper(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("statistics_report", Context.MODE_PRIVATE);
    }

    public static synchronized SharedPreferencesHelper getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (sInstance == null || sInstance.context != app) {
            sInstance = new SharedPreferencesHelper(app);
        }
        return sInstance;
    }

    public long getDataBackLogReportTime() {
        return prefs.getLong("data_back_log_time", 0);
    }

    public void saveDataBackLogReportTime(long time) {
        prefs.edit().putLong("data_back_log_time", time).apply();
    }

    public long getQuickReportConfigTime() {
        return prefs.getLong("quick_report_config_time", 0);
    }

    public void saveQuickReportConfigTime() {
        prefs.edit().putLong("quick_report_config_time", System.currentTimeMillis()).apply();
    }
}
