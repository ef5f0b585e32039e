/*
 * Version lookup response; code starts at -1, and data holds the raw JSON payload.
 */
package com.meituan.android.common.statistics.quickreport;

import com.google.gson.JsonElement;

public class QuickReportConfigVersion {
    public int code = -1;
    public JsonElement data;
    public String message;

}
