/*
 * Builds JSON monitoring reports about configuration fetches and uploads them, keeping unsent
 * payloads in a queue. buildPerfReport, packLogs and buildAlertLog each wrap log entries in a
 * one-element JSON array whose object holds category, category_type, an env block from
 * buildEnvInfo and a logs array, and each returns "" on any failure. buildMonitorLogs produces the
 * bare request, response and apply entries, which packLogs can wrap later. Each monitor entry
 * derives its timing fields from diffTime and the sample time that HornConfig holds for the app
 * key, while uploadLog posts a payload with limited retries and addPendingLog and flushPendingLogs
 * share a queue locked on the list itself.
 */
package com.meituan.android.common.horn;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.RequestBodyBuilder;
import com.sankuai.meituan.retrofit2.Response;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ReportBuilder {
    /**
     * Once set, addPendingLog silently drops new payloads, while flushPendingLogs ignores it and
     * still drains what is queued; volatile so a write on one thread is seen by others without
     * taking the queue lock.
     */
    volatile static boolean closed;
    /**
     * Serialized report strings awaiting upload; every access synchronizes on this list object,
     * and an entry leaves only after uploadLog reports success for it.
     */
    private static List<String> pendingLogs = new ArrayList<String>();

    /**
     * Returns the second argument minus the first, e.g. diffTime(2000, 5000) is 3000; callers pass
     * an already subtracted first argument, so each entry's cost is a three-term sum.
     */
    private static long diffTime(long responseTs, final long queryTs) {
        return queryTs - responseTs;
    }

    /**
     * Assembles a full report for one fetch: an optional map-derived entry first, then request,
     * response and apply entries in that order, all sharing the sample time, URL and online flag
     * looked up once for appKey. Returns "" if anything throws, including a map whose "ts" is
     * missing or not a Long; uploadLog refuses an empty payload.
     */
    static String buildPerfReport(Context context, HornConfig hornConfig, Map<String, Object> mapItem,
                                  String appKey, String source, String etag, String version,
                                  long parseTs, long readTs, long sendTs, long applyTs,
                                  int httpCode, boolean isParseSucceed) {
        JSONArray result = new JSONArray();
        try {

            JSONObject content = new JSONObject();
            content.put("category", "fe_config_report");
            content.put("category_type", "fe_perf");
            content.put("env", buildEnvInfo(context));

            JSONArray jsonArray = new JSONArray();
            // The sample time is used three ways: isTimeReached compares it with the stored
            // timestamp, parseTime turns it into epoch millis (-1 on failure) that every entry
            // subtracts, and formatTime produces the readable tag text.
            final String sampleTime = hornConfig.getSampleTime(appKey);
            final String requestUrl = hornConfig.getRequestUrl(appKey);
            final boolean withinSampleDate = isTimeReached(hornConfig, sampleTime);
            final long sampleTs = parseTime(sampleTime);
            final String sampleTimeS = formatTime(sampleTime);
            // buildMapLog changes the caller's map in place, adding keys and removing "ts".
            if (mapItem != null) {
                jsonArray.put(buildMapLog(mapItem, readTs, sendTs, sampleTimeS, requestUrl, withinSampleDate, sampleTs));
            }
            jsonArray.put(buildRequestLog(appKey, parseTs, etag, readTs, sendTs, source, sampleTimeS, requestUrl, withinSampleDate, sampleTs));
            // The HTTP code becomes decimal text, so the response entry's value tag is a string
            // such as "200".
            jsonArray.put(buildResponseLog(httpCode + "", appKey, version, readTs, sendTs, source, sampleTimeS, requestUrl, withinSampleDate, sampleTs));
            jsonArray.put(buildApplyLog(appKey, version, readTs, applyTs, sendTs, isParseSucceed, source, sampleTimeS, requestUrl, withinSampleDate, sampleTs));
            content.put("logs", jsonArray);

            result.put(content);
            DebugLog.debug("HORN_DEBUG", "populate network log" + result);
            return result.toString();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Wraps entries already built, such as those from buildMonitorLogs, in the same envelope as
     * buildPerfReport. An empty list yields an envelope with an empty logs array; a null list
     * throws inside the try and the method returns "".
     */
    static String packLogs(Context context, List<JSONObject> mapItem) {
        JSONArray result = new JSONArray();
        try {
            JSONObject content = new JSONObject();
            content.put("category", "fe_config_report");
            content.put("category_type", "fe_perf");
            content.put("env", buildEnvInfo(context));

            JSONArray jsonArray = new JSONArray();
            for (JSONObject jsonObject : mapItem) {
                jsonArray.put(jsonObject);
            }
            content.put("logs", jsonArray);

            result.put(content);
            DebugLog.debug("HORN_DEBUG", "populate network log" + result);

            return result.toString();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Builds the same request, response and apply entries as buildPerfReport, without the envelope
     * or map entry, so they can be collected and packed later. Only JSONException is caught,
     * returning whatever entries were added before the failure; other exceptions reach the caller.
     */
    static List<JSONObject> buildMonitorLogs(HornConfig hornConfig, String appKey, String source, String etag, long parseTs, long readTs,
                                             long sendTs, long applyTs, String version, int httpCode, boolean isParseSucceed) {
        List<JSONObject> jsonArray = new ArrayList<>();
        try {
            final String sampleTime = hornConfig.getSampleTime(appKey);
            final String requestUrl = hornConfig.getRequestUrl(appKey);
            final long sampleTs = parseTime(sampleTime);
            final boolean withinSampleDate = isTimeReached(hornConfig, sampleTime);
            final String sampleTimeS = formatTime(sampleTime);
            jsonArray.add(buildRequestLog(appKey, parseTs, etag, readTs, sendTs, source, sampleTimeS, requestUrl, withinSampleDate, sampleTs));
            jsonArray.add(buildResponseLog(httpCode + "", appKey, version, readTs, sendTs, source, sampleTimeS, requestUrl, withinSampleDate, sampleTs));
            jsonArray.add(buildApplyLog(appKey, version, readTs, applyTs, sendTs, isParseSucceed, source, sampleTimeS, requestUrl, withinSampleDate, sampleTs));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonArray;
    }

    /**
     * Device and app description attached to every envelope; sdkVersion is a fixed literal, and
     * token and deviceId pass through HornUtils.valueOrDefault with the literal given as fallback.
     */
    private static JSONObject buildEnvInfo(Context context) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("os", "Android");
        jsonObject.put("osVersion", Build.VERSION.RELEASE);
        jsonObject.put("sdkVersion", "0.2.7");
        jsonObject.put("deviceProvider", Build.MANUFACTURER);
        jsonObject.put("app", HornUtils.getAppName(context));
        jsonObject.put("appVersion", HornUtils.getAppVersion(context));
        jsonObject.put("deviceType", Build.MODEL);
        jsonObject.put("mccmnc", HornUtils.getMccMnc(context));
        jsonObject.put("token", HornUtils.valueOrDefault(HornUtils.getToken(context), "YOUR_LOG_TOKEN"));
        jsonObject.put("deviceId", HornUtils.valueOrDefault(com.meituan.uuid.d_2.a().a(context), ""));
        return jsonObject;
    }

    /**
     * Request entry: tags carry the app key as "from", the etag, formatted sample time, URL and
     * online flag, with key config_request and a constant value "1".
     */
    private static JSONObject buildRequestLog(String appKey, long sendTs, String version,
                                              long requestStartTs, long parseTs, String source,
                                              final String sampleTime, final String requestUrl,
                                              final boolean isOnline, final long sampleTs) throws JSONException {
        JSONObject tags = new JSONObject();
        tags.put("source", source);
        tags.put("etag", version);
        tags.put("time", sampleTime);
        tags.put("url", requestUrl);
        tags.put("isOnline", isOnline);
        tags.put("key", "config_request");
        tags.put("value", "1");
        tags.put("from", appKey);

        JSONObject result = new JSONObject();
        result.put("tags", tags);
        result.put("type", "config_monitor");

        // Cost is the second parameter minus (the fourth minus the fifth); buildPerfReport passes
        // parseTs, readTs and sendTs there, so e.g. 5000 - (3000 - 1000) gives 3000, ts "3", and
        // value 3000 minus sampleTs, which is 3001 when the sample time parsed to -1.
        final long cost = diffTime(requestStartTs - parseTs, sendTs);
        // Whole seconds by integer division, e.g. 3999 ms gives "3"; negative costs truncate
        // toward zero.
        result.put("ts", cost / 1000 + "");
        final long logicCost = cost - sampleTs;
        result.put("value", logicCost + "");
        return result;
    }

    private static JSONObject buildApplyLog(String appKey, String version, long setToAppTs, long applyTs,
                                            long requestStartTs, boolean isParseSucceed, String source,
                                            final String sampleTime, final String requestUrl,
                                            final boolean isOnline, final long sampleTs) throws JSONException {
        JSONObject tags = new JSONObject();
        tags.put("source", source);
        tags.put("etag", version);
        tags.put("time", sampleTime);
        tags.put("url", requestUrl);
        tags.put("isOnline", isOnline);
        tags.put("key", "config_apply");
        // "1" or "0" records whether parsing succeeded.
        tags.put("value", isParseSucceed ? "1" : "0");
        tags.put("from", appKey);

        JSONObject result = new JSONObject();
        result.put("tags", tags);
        result.put("type", "config_monitor");

        // Cost is applyTs - (setToAppTs - requestStartTs); with buildPerfReport's readTs, applyTs
        // and sendTs in those slots, e.g. 9000 - (3000 - 5000) gives 11000.
        final long cost = diffTime(setToAppTs - requestStartTs, applyTs);
        result.put("ts", cost / 1000 + "");
        final long logicCost = cost - sampleTs;
        result.put("value", logicCost + "");
        return result;
    }

    private static JSONObject buildResponseLog(String httpCode, String appKey, String version,
                                               long responseStartTs, long parseTs, String source,
                                               final String sampleTime, final String requestUrl
            , final boolean isOnline, final long sampleTs) throws JSONException {
        JSONObject tags = new JSONObject();
        tags.put("source", source);
        tags.put("etag", version);
        tags.put("time", sampleTime);
        tags.put("url", requestUrl);
        tags.put("isOnline", isOnline);
        tags.put("key", "config_response");
        // The response entry's value tag is the HTTP code text.
        tags.put("value", httpCode);
        tags.put("from", appKey);

        JSONObject result = new JSONObject();
        result.put("tags", tags);
        result.put("type", "config_monitor");

        // The same argument appears on both sides, so cost reduces to parseTs, the fifth
        // parameter; buildPerfReport passes sendTs there, making ts sendTs in seconds whatever
        // responseStartTs is.
        final long cost = diffTime(responseStartTs - parseTs, responseStartTs);
        result.put("ts", cost / 1000 + "");
        final long logicCost = cost - sampleTs;
        result.put("value", logicCost + "");
        return result;
    }

    /**
     * Turns a caller-supplied map into an entry, mutating the map: it gains time, url and isOnline
     * and loses ts. The ts value must be a Long; a missing key throws NullPointerException on
     * unboxing and another type throws ClassCastException. Pairs with a null or empty key or a
     * null value are left out of the tags.
     */
    private static JSONObject buildMapLog(Map<String, Object> mapItem, long queryTs, long createTs
            , final String sampleTime, final String requestUrl
            , final boolean isOnline, final long sampleTs) throws JSONException {
        mapItem.put("time", sampleTime);
        mapItem.put("url", requestUrl);
        mapItem.put("isOnline", isOnline);
        long tsValue = (Long) mapItem.remove("ts");
        JSONObject tags = new JSONObject();
        for (Map.Entry<String, Object> entry : mapItem.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (key != null && key.length() != 0 && value != null) {
                tags.put(entry.getKey(), entry.getValue());
            }
            // Rewritten on every pass after the map's own pair, so it overrides any "status" the
            // map carried; the map always holds at least the three keys added above, so the loop
            // runs and status ends as "standard".
            tags.put("status", "standard");
        }
        JSONObject result = new JSONObject();
        result.put("tags", tags);
        result.put("type", "config_monitor");

        // Cost is tsValue - (queryTs - createTs); buildPerfReport passes readTs and sendTs, giving
        // tsValue - readTs + sendTs.
        final long cost = diffTime(queryTs - createTs, tsValue);
        result.put("ts", cost / 1000 + "");
        final long logicCost = cost - sampleTs;
        result.put("value", logicCost + "");
        return result;
    }

    /**
     * Queues a payload for flushPendingLogs unless closed is set; any failure is swallowed, so the
     * caller never learns whether it was queued.
     */
    static void addPendingLog(String logs) {
        try {
            if (!closed) {
                synchronized (pendingLogs) {
                    pendingLogs.add(logs);
                }
            }
        } catch (Throwable e) {
            //do nothing
        }
    }

    /**
     * Tries each queued payload in insertion order and removes those that upload, leaving failures
     * for the next flush. The lock is held across the network calls, so addPendingLog blocks until
     * the flush ends. Returns true whenever the pass completes, even if some uploads failed, and
     * false only if an exception escapes.
     */
    static boolean flushPendingLogs() {
        try {
            synchronized (pendingLogs) {
                Iterator<String> iterator = pendingLogs.iterator();
                while (iterator.hasNext()) {
                    String logs = iterator.next();
                    boolean sendSucceed = uploadLog(logs);
                    if (sendSucceed) {
                        iterator.remove();
                    }
                }
            }
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Builds a config_alert payload for appKey and uploads it on the calling thread, returning
     * uploadLog's result.
     */
    static boolean sendAlert(Context context, String appKey) {
        return uploadLog(buildAlertLog(context, appKey));
    }

    /**
     * True when the timestamp stored under HornConfig's timestamp key is at or before the sample
     * time; a null or unparsable sample time, or a stored value Long.valueOf rejects, yields
     * false.
     */
    private static boolean isTimeReached(HornConfig hornConfig, String sampleTime) {
        boolean result = false;
        try {
            SimpleDateFormat simpleDateFormat = createDateFormat();
            Date date = simpleDateFormat.parse(sampleTime);
            Long historyTs = Long.valueOf(hornConfig.getTimestamp(hornConfig.getTimestampKey()));
            result = historyTs <= date.getTime();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Single-entry envelope whose entry is a config_alert with appKey as its source tag and the
     * current time in whole seconds; unlike monitor entries it has no value field, and it returns
     * "" on failure.
     */
    private static String buildAlertLog(Context context, String appKey) {
        JSONArray result = new JSONArray();
        try {
            JSONObject content = new JSONObject();
            content.put("category", "fe_config_report");
            content.put("category_type", "fe_perf");
            content.put("env", buildEnvInfo(context));

            JSONArray jsonArray = new JSONArray();
            JSONObject tags = new JSONObject();
            tags.put("source", appKey);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("tags", tags);
            jsonObject.put("type", "config_alert");
            jsonObject.put("ts", System.currentTimeMillis() / 1000 + "");
            jsonArray.put(jsonObject);
            content.put("logs", jsonArray);

            result.put(content);
            DebugLog.debug("HORN_DEBUG", "populate alert log" + result);
            return result.toString();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Reads millisecond timestamps with a literal T and Z, interpreted as UTC; a fresh instance
     * per call because SimpleDateFormat keeps mutable state and must not be shared across threads.
     */
    private static SimpleDateFormat createDateFormat() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return simpleDateFormat;
    }

    /**
     * Posts one payload as an octet-stream body of the bytes from HornUtils.encodeLogData; returns
     * false for an empty payload, a null encoding or a null call. Success needs both HTTP 200 and
     * a body statusCode of 200.
     */
    static boolean uploadLog(String logs) {
        if (TextUtils.isEmpty(logs)) {
            return false;
        }
        byte[] header = HornUtils.encodeLogData(logs);
        if (header == null) {
            return false;
        }
        RequestBody requestBody = RequestBodyBuilder.build(header, "application/octet-stream");
        Call<UploadResponse.Status> call = HornUtils.getLogService().postLogData(requestBody);
        if (call == null) {
            return false;
        }

        // Counts attempts allowed for non-200 HTTP responses: with 3, attempts run with retries 3,
        // 2 and 1, and after the third failure remaining reaches 0 and the method returns false; a
        // count of 0 or less still allows one attempt.
        int retries = HornUtils.getRetryCount();
        int statusCode = -1;
        int httpCode = -1;
        while (true) {
            try {
                // Each attempt executes a clone, so the original call stays unexecuted and can be
                // cloned again.
                Call cloneGetJson = call.clone();
                Response<UploadResponse.Status> executeGetJson = cloneGetJson.execute();
                // A null response stops at once, going to the wait after the loop and returning
                // false.
                if (executeGetJson == null) {
                    break;
                }
                httpCode = executeGetJson.code();
                DebugLog.debug("HORN_DEBUG", "loguploader url:" + executeGetJson.url());
                DebugLog.debug("HORN_DEBUG", "loguploader httpCode:" + httpCode);
                DebugLog.debug("HORN_DEBUG", "loguploader message:" + executeGetJson.message());
                if (httpCode == 200) {
                    if (executeGetJson.body() == null) {
                        break;
                    }
                    statusCode = executeGetJson.body().statusCode;
                    DebugLog.debug("HORN_DEBUG", "loguploader statusCode:" + statusCode);
                }
            } catch (Throwable e) {
                // An exception ends the loop with no further attempt; the wait runs first unless
                // both codes were already 200.
                if (!(httpCode == 200 && statusCode == 200)) {
                    HornUtils.waitForRetry(retries);
                }
                return false;
            }
            // HTTP 200 with any other statusCode is final and not retried.
            if (httpCode == 200) {
                if (statusCode == 200) {
                    return true;
                }
                break;
            }
            // only a non-200 HTTP code is retried
            int remaining = retries - 1;
            HornUtils.waitForRetry(retries);
            if (remaining <= 0) {
                return false;
            }
            retries = remaining;
        }
        // Reached after a break: a null response, a missing body, or a statusCode other than 200.
        HornUtils.waitForRetry(retries);
        return false;

    }

    /**
     * Epoch millis of the sample time in UTC, or -1 when it is null or unparsable; callers
     * subtract this from every cost, so -1 adds one millisecond.
     */
    private static long parseTime(String sampleTime) {
        long ts = -1;
        try {
            SimpleDateFormat simpleDateFormat = createDateFormat();
            Date date = simpleDateFormat.parse(sampleTime);
            ts = date.getTime();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return ts;
    }

    /**
     * Re-renders the UTC timestamp as English weekday, month, day, year, time and numeric offset
     * in the Asia/Shanghai zone; an unparsable value is returned unchanged and null stays null.
     */
    private static String formatTime(String sampleTime) {
        try {
            SimpleDateFormat simpleDateFormat = createDateFormat();
            Date date = simpleDateFormat.parse(sampleTime);
            SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("EEEE MM dd yyyy HH:mm:ss Z", Locale.ENGLISH);
            simpleDateFormat1.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
            sampleTime = simpleDateFormat1.format(date);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return sampleTime;
    }
}
