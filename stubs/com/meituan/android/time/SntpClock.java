// Stand-in for the SNTP clock library: the device clock, corrected by an offset that stays 0 here.
package com.meituan.android.time;

import android.content.Context;

public class SntpClock {
    private static volatile long sOffset;

    public static void init(Context context) {
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis() + sOffset;
    }

    public static long currentTime() {
        return currentTimeMillis();
    }

    public static long getCurrentTime() {
        return currentTimeMillis();
    }
}
