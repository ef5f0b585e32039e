package com.meituan.android.common.statistics.quickreport;

import com.google.gson.l;

public class QuickReportConfigVersion {
    /**
     * Stays -1 unless assigned.
     */
    public int code = -1;
    /**
     * getConfigVersion reads configVersion, url and fileName from this.
     */
    public l data;
    public String message;

}
