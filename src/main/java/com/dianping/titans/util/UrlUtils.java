/*
 * URL helpers, plus one static hook that forwards page-load timing reports to the ReportListener
 * registered last.
 */
package com.dianping.titans.util;

import android.text.TextUtils;
import android.webkit.URLUtil;

import com.sankuai.meituan.android.knb.util.UrlUtil;

public class UrlUtils {
    private static ReportListener listener;

    public static void setReportListener(ReportListener l) {
        listener = l;
    }

    /**
     * Reports are dropped silently until a non-null listener has been set.
     */
    public static void report(long start, String url, int order, int blocked, int loadTime, int offlineCacheUse, int offlineCacheLoadTime, int offlineCacheMatch) {
        if (listener != null) {
            listener.report(start, url, order, blocked, loadTime, offlineCacheUse, offlineCacheLoadTime, offlineCacheMatch);
        }
    }

    public static int getDefaultPort(String url) {
        if (URLUtil.isHttpUrl(url)) {
            return 80;
        } else if (URLUtil.isHttpsUrl(url)) {
            return 443;
        } else {
            return 0;
        }
    }

    public static String toTitansxUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }

        String u = UrlUtil.getUriWithoutQuery(url);
        if (URLUtil.isHttpUrl(u)) {
            return "titansx" + u.substring(4);
        } else if (URLUtil.isHttpsUrl(u)) {
            return "titansx" + u.substring(5);
        } else {
            return u;
        }
    }

    public interface ReportListener {
        void report(long start, String url, int order, int blocked, int loadTime, int offlineCacheUse, int offlineCacheLoadTime, int offlineCacheMatch);
    }
}
