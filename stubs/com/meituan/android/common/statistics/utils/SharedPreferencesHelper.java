// Stand-in for the statistics SDK's saved report times.
package com.meituan.android.common.statistics.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesHelper {
    private static volatile SharedPreferencesHelper sInstance;
    private final SharedPreferences prefs;

    private SharedPreferencesHelper(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("statistics_report", Context.MODE_PRIVATE);
    }

    public static SharedPreferencesHelper getInstance(Context context) {
        if (sInstance == null) {
            synchronized (SharedPreferencesHelper.class) {
                if (sInstance == null) {
                    sInstance = new SharedPreferencesHelper(context);
                }
            }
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
