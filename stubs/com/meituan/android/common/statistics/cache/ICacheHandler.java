// Stand-in for the statistics SDK's event cache.
package com.meituan.android.common.statistics.cache;

import org.json.JSONObject;

public interface ICacheHandler {
    boolean insert(JSONObject event, long tm);

    /** Events cached before the given time. */
    int getCount(long beforeTime);
}
