// Stand-in for the code-log library's entry format: one JSON object a log line; errors are also posted through the network log.
package com.dianping.log.util;

import android.text.TextUtils;

import com.dianping.networklog.NetworkLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class LogFormatter {
    /** The tag trimmed; null for none. */
    public static String formatTag(String tag) {
        return TextUtils.isEmpty(tag) ? null : tag.trim();
    }

    public static String formatMessage(String message) {
        return message == null ? "" : message;
    }

    public static JSONObject buildEntry(String level, long time, String tag, String message) {
        return buildEntry(level, time, tag, message, false);
    }

    /** Null when the entry cannot be built. */
    public static JSONObject buildEntry(String level, long time, String tag, String message, boolean isThrowable) {
        try {
            JSONObject entry = new JSONObject();
            entry.put("level", level);
            entry.put("time", String.valueOf(time));
            entry.put("category", tag);
            entry.put("message", message);
            if (isThrowable) {
                entry.put("throwable", true);
            }
            return entry;
        } catch (JSONException e) {
            return null;
        }
    }

    /** Posts error entries at once; others are left to the regular upload. */
    public static void post(boolean isError, JSONObject entry, LogCallback callback) {
        if (!isError || entry == null) {
            return;
        }
        if (NetworkLogger.send(entry.toString(), 1)) {
            callback.onSuccess();
        } else {
            callback.onFail();
        }
    }
}
