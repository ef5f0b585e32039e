// Stand-in for the statistics SDK's page registry.
package com.meituan.android.common.statistics.pageinfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PageInfoManager {
    private static final PageInfoManager INSTANCE = new PageInfoManager();
    private final Map<String, PageInfo> pages = new ConcurrentHashMap<>();

    public static PageInfoManager getInstance() {
        return INSTANCE;
    }

    public PageInfo getPageInfo(String key) {
        return key == null ? null : pages.get(key);
    }

    public PageInfo obtainPageInfo(String key) {
        PageInfo pageInfo = pages.get(key);
        if (pageInfo == null) {
            pages.putIfAbsent(key, new PageInfo(key));
            pageInfo = pages.get(key);
        }
        return pageInfo;
    }

    public void removePageInfo(String key) {
        if (key != null) {
            pages.remove(key);
        }
    }
}
