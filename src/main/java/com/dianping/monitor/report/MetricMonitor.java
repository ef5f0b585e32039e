/*
 * Accumulates metric tags and float-list values through chained addTag and addValue calls, then
 * sends them on submit as one JSON document to the metric report server. submit stamps the version
 * tag and calls send. send builds the query-string URL and hands a POST to a background executor.
 * buildPayload makes the JSON body inside that task, from the tags and values maps as they are
 * when the task runs. Neither map is cleared after sending, so an instance keeps, and resends,
 * whatever it has collected.
 */
package com.dianping.monitor.report;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.meituan.metrics.traffic.connection.UrlConnectionWrapper;

import tw.com.zaltalin.android.custom.url.UrlRewriter;
import com.dianping.monitor.DeviceInfo;

public class MetricMonitor implements MetricReporter {

    /**
     * Tag name to value; the constructor seeds appId and platform, and a duplicate key overwrites
     * the earlier value.
     */
    private Map<String, String> tags = new HashMap<>();
    /**
     * Metric name to its samples; a second addValue with the same key replaces the earlier list.
     */
    private Map<String, List<Float>> values = new HashMap<>();

    private String appId;
    private String unionId;
    /**
     * Static, so the id is looked up until it is non-empty and is then shared by every instance.
     */
    private static String deviceId;
    private String platform;
    private String deviceModel;
    private String appVersion;


    public MetricMonitor(int appId, Context context) {
       this(appId, context, null);
    }

    /**
     * appId is kept as its decimal string, so it is never empty, and platform is fixed at "1". A
     * null unionId leaves the field null, which keeps it off the URL.
     */
    public MetricMonitor(int appId, Context context, String unionId) {
        this.appId = appId + "";
        this.platform = "1";
        if (unionId != null) {
            this.unionId = unionId;
        }
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = DeviceInfo.getDeviceId(context) + "";
        }
        this.deviceModel = DeviceInfo.getDeviceModel();
        this.appVersion = DeviceInfo.getAppVersion();
        this.tags.put("appId", this.appId);
        this.tags.put("platform", this.platform);
    }

    /**
     * Upload pool; with the unbounded queue, tasks run one at a time on the core thread.
     */
    private static Executor executor = new ThreadPoolExecutor(1, 2, 30,
            TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    static boolean debug = AppConfig.DEBUG;


    /**
     * Converts samples to doubles in a JSONArray and returns null for a null or empty list. An
     * element that JSONArray rejects (on Android, NaN or infinity) is skipped, and the remaining
     * elements are still added.
     */
    private JSONArray toJsonArray(List<Float> list) {
        JSONArray array = null;
        if (list != null && !list.isEmpty()) {
            array = new JSONArray();
            for (float x : list) {
                double val = (double)x;
                try {
                    array.put(val);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return array;
    }


    private JSONObject tagsToJson(Map<String, String> tags) throws JSONException {
        JSONObject json = null;
        if (tags != null && !tags.isEmpty()) {
            json = new JSONObject();
            for (Map.Entry<String, String> entry : tags.entrySet()) {
                json.put(entry.getKey(), entry.getValue());
            }
        }
        return json;
    }

    /**
     * Returns null for a null or empty map. org.json's put with a null value drops the key, so a
     * metric with no samples, or an empty map, is left out of the output.
     */
    private JSONObject valuesToJson(Map<String, List<Float>> values) throws JSONException {
        JSONObject json = null;
        if (values != null && !values.isEmpty()) {
            json = new JSONObject();
            for (Map.Entry<String, List<Float>> entry : values.entrySet()) {
                json.put(entry.getKey(), toJsonArray(entry.getValue()));
            }
        }
        return json;
    }

    /**
     * The body is "data=" plus the URL-encoded JSON {"kvs": {...}, "tags": {...}, "ts": seconds}.
     * ts divides ms by 1000, so 12345678 ms becomes 12345. Any failure returns null and nothing is
     * thrown.
     */
    private byte[] buildPayload() {

        JSONObject json = new JSONObject();
        try {
            json.put("kvs", valuesToJson(values));
            json.put("tags", tagsToJson(tags));
            json.put("ts", System.currentTimeMillis() / 1000);
            String postParam = new StringBuffer().append("data=").append(URLEncoder.encode(json.toString())).toString();
            return postParam.getBytes();
        } catch (Exception e) {
            return null;
        }

    }

    /**
     * Sends nothing while deviceId is empty. The URL is the configured report URL plus
     * ?p=appId&v=1, and &unionId= when one is set. For example, appId 10 with no unionId gives
     * "...?p=10&v=1". The request runs on executor with 15 s timeouts.
     */
    private void send() {
        if(!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(deviceId) && !TextUtils.isEmpty(platform)) {
            final String url = ServerUrls.getMetricReportUrl();
            if (debug) {
                Log.d("MetricMonitorService", "url URL : " + url);
            }
            StringBuilder buffer = new StringBuilder();
            buffer.append(url).append("?");
            buffer.append("p=").append(appId);
            buffer.append("&v=").append(1);
            if (unionId != null) {
                buffer.append("&unionId=").append(unionId);
            }

            final String Url = buffer.toString();
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    OutputStream output = null;// 输出流
                    HttpURLConnection connection = null;
                    InputStream response = null;
                    try {
                        URL urlObj = new URL(Url);
                        connection = (HttpURLConnection) UrlConnectionWrapper.wrap(UrlRewriter.openRewrittenConnection(urlObj));
                        connection.setReadTimeout(15000);
                        connection.setConnectTimeout(15000);
                        connection.setDoInput(true);
                        connection.setDoOutput(true);
                        connection.setRequestMethod("POST");
                        // The payload is built here on the worker thread, so it reflects the maps
                        // when the task runs, not when submit was called.
                        byte[] postParams = buildPayload();
                        output = connection.getOutputStream();
                        output.write(postParams);
                        // Reading the response sends the request; statuses of 400 and up throw and
                        // reach the catch below.
                        response = connection.getInputStream();
                        if (connection.getResponseCode() / 100 == 2) {
                            if (debug) {
                                Log.d("MetricMonitorService", "Metric report send success");
                            }
                        } else {
                            if (debug) {
                                Log.e("MetricMonitorService", "Failed to send Metric report");
                            }
                        }
                    } catch (Exception e) {
                        if (debug) {
                            Log.e("MetricMonitorService", "Failed to send Metric report");
                        }
                    } finally {
                        if (output != null) {
                            try {
                                output.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        if (response != null) {
                            try {
                                response.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (connection != null) {
                            connection.disconnect();
                        }
                    }
                }
            });

        }
    }


    @Override
    public MetricReporter addTag(String key, String value) {
        // Only the empty string is rejected; returning this lets calls chain.
        if (!"".equals(key)) {
            tags.put(key, value);
        }
       return this;
    }

    @Override
    public MetricReporter addValue(String key, List<Float> value) {
        if (!"".equals(key)) {
            values.put(key, value);
        }
        return this;
    }


    @Override
    public void submit() {
        // Overwrites the version tag with the app version before every send.
        tags.put("version", appVersion);
        send();
    }
}
