// Stand-in for the statistics SDK's base of the report payload builders.
package com.meituan.android.common.statistics.InnerDataBuilder;

import android.content.Context;

import com.meituan.android.common.statistics.Statistics;

import org.json.JSONObject;

public abstract class BaseBuilder {
    protected volatile boolean mNeedReport = true;

    protected Context getContext() {
        return Statistics.getContext();
    }

    protected abstract boolean checkIfNeedReport();

    protected abstract JSONObject onProcessData(JSONObject jsonObject, long binLogReportTime);
}
