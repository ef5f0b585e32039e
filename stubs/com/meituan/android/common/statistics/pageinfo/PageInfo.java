// Stand-in for the statistics SDK's per-page record: its name, channel and labels.
package com.meituan.android.common.statistics.pageinfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PageInfo {
    private final String key;
    private volatile String pageName;
    private volatile String category;
    private final ConcurrentHashMap<String, Object> valLab = new ConcurrentHashMap<>();

    public PageInfo(String key) {
        this.key = key;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    /** The channel this page's automatic events go to; null means the default channel. */
    public String getCategory() {
        return category;
    }

    public ConcurrentHashMap<String, Object> getValLab() {
        return valLab;
    }

    /** Null keys and values are skipped, since the map holds neither. */
    public void addValLab(Map<String, Object> map) {
        if (map == null) {
            return;
        }
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                valLab.put(entry.getKey(), entry.getValue());
            }
        }
    }

    public void clearValLab() {
        valLab.clear();
    }
}
