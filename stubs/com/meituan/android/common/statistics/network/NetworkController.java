// Stand-in for the statistics SDK's requests: plain HTTP GETs of the config version, the config file and the switch config.
package com.meituan.android.common.statistics.network;

import com.google.gson.Gson;
import com.meituan.android.common.statistics.quickreport.QuickReportConfigVersion;
import com.meituan.android.common.statistics.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class NetworkController {
    /** The body of a 2xx answer, or null. */
    private static String get(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (connection.getResponseCode() / 100 != 2) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                return out.toString("UTF-8");
            }
        } catch (Exception e) {
            LogUtil.e("statistics", "NetworkController - get: " + e.getMessage(), e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public static QuickReportConfigVersion getQuickReportConfigVersion(String url) {
        String body = get(url);
        try {
            return body == null ? null : new Gson().fromJson(body, QuickReportConfigVersion.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static String getQuickReportConfig(String url) {
        return get(url);
    }

    /** The switch config text for the given query parameters, or null. */
    public static String obtainConfig(Map<String, String> params) throws Exception {
        StringBuilder url = new StringBuilder("https://config.example/statistics/config");
        char separator = '?';
        for (Map.Entry<String, String> param : params.entrySet()) {
            url.append(separator).append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
            separator = '&';
        }
        return get(url.toString());
    }
}
