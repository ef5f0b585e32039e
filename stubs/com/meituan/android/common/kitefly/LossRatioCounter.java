// Stand-in for the log-upload SDK's count of logs handed in, kept in the app's preferences.
package com.meituan.android.common.kitefly;

import android.content.Context;
import android.content.SharedPreferences;

class LossRatioCounter {
    static synchronized void countHappen(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("kitefly", Context.MODE_PRIVATE);
        prefs.edit().putLong("happen", prefs.getLong("happen", 0) + 1).apply();
    }
}
