/*
 * Process-wide singleton subclass of a_2, created lazily with double-checked locking from a
 * context and an interval. It supplies a_2 with a union id read from KnbManager's app info, or an
 * empty string when that info is null.
 */
package com.sankuai.meituan.android.knb.report;

import android.content.Context;

import com.dianping.monitor.report.a_2;
import com.sankuai.meituan.android.knb.KnbManager;

public final class PvManager extends a_2 {
    private static PvManager instance;
    private static int interval = 10;

    private PvManager(Context context, int interval) {
        super(context, interval);
    }

    @Deprecated
    public static PvManager getInstance(Context context) {
        return getInstance(context, interval);
    }

    /**
     * Context and interval are used only by the first call that creates the instance. Later calls
     * return the existing instance and ignore both, so setInterval has no effect once the instance
     * exists.
     */
    public static PvManager getInstance(Context context, int interval) {
        if (instance == null) {
            synchronized (PvManager.class) {
                if (instance == null) {
                    instance = new PvManager(context, interval);
                }
            }
        }
        return instance;
    }

    public static void setInterval(int value) {
        interval = value;
    }

    @Override
    protected String getUnionid() {
        return KnbManager.getAppInfo() != null ? KnbManager.getAppInfo().getUnionId() : "";
    }
}
