// Stand-in for the statistics SDK's switches for automatic page events: both stay on.
package com.meituan.android.common.statistics;

public class StatisticsDelegate {
    private static final StatisticsDelegate INSTANCE = new StatisticsDelegate();

    public static StatisticsDelegate getInstance() {
        return INSTANCE;
    }

    public boolean isAutoPVEnabled(String pageInfoKey) {
        return true;
    }

    public boolean isAutoPDEnabled(String pageInfoKey) {
        return true;
    }
}
