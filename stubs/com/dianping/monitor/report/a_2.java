// Stand-in for the Dianping page-load monitor service: no monitor server here, each report goes to the log.
package com.dianping.monitor.report;

import android.content.Context;
import android.util.Log;

public abstract class a_2 {
    protected final Context context;
    protected final int interval;

    protected a_2(Context context, int interval) {
        this.context = context;
        this.interval = interval;
    }

    protected abstract String getUnionid();

    public void pv(long time, String url, int code, int sslCode, int waitCount, int retry, int vulnerability, int sslLoadStrategy) {
        Log.d("PageMonitor", url + " code=" + code + " unionid=" + getUnionid());
    }
}
