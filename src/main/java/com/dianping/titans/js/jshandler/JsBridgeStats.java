/*
 * Counts bridge calls by page, method, status and error code, and reports each distinct
 * combination with its count through TitansReporter. onCall builds a ReportKey from the handler
 * and the result JSON, then increments a counter in a static map. flush copies that map, clears it
 * and sends one "titansx-bridge" event per key. The map is static, so all instances count into the
 * same totals, and onCall calls flush once 100 distinct keys are held.
 */
package com.dianping.titans.js.jshandler;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class JsBridgeStats implements JsCallback {
    /**
     * Shared by all instances and keyed by field content, so calls with the same page, method,
     * status and code share one counter.
     */
    private static final ConcurrentHashMap<ReportKey, Long> counts = new ConcurrentHashMap();

    public JsBridgeStats() {
    }

    public static void flush() {
        // Copying before clearing lets the reporting loop work on a fixed set while new calls keep
        // counting into the live map.
        HashMap<JsBridgeStats.ReportKey, Long> snapshot = new HashMap();
        snapshot.putAll(counts);
        counts.clear();
        Iterator iterator = snapshot.entrySet().iterator();

        while(iterator.hasNext()) {
            Map.Entry<JsBridgeStats.ReportKey, Long> entry = (Map.Entry)iterator.next();
            JsBridgeStats.ReportKey key = (JsBridgeStats.ReportKey)entry.getKey();
            Long count = (Long)entry.getValue();
            // key.time is the second in which the stored key object was made. A map put with an
            // equal key keeps the key already stored, so this is the time of the first counted
            // call of that combination since the last flush.
            com.sankuai.meituan.android.knb.util.TitansReporter.sendEvent(key.time, "titansx-bridge", key.fields, count);
        }

    }

    @Override
    public void onCall(JsHandler jsHandler, JSONObject args) {
        try {
            HashMap fields = new HashMap();

            try {
                // The page is the host URL without its query, so one page opened with different
                // query strings counts as one page. Any exception here leaves the page unset.
                fields.put("page", com.sankuai.meituan.android.knb.util.UrlUtil.getUriWithoutQuery(jsHandler.jsHost().getUrl()));
            } catch (Exception ignored) {
            }

            if (!fields.containsKey("page")) {
                fields.put("page", "unknown");
            }

            fields.put("method", jsHandler.jsBean().method);
            // optString gives an empty string when status or errorCode is absent, so such results
            // still form a valid key.
            fields.put("status", args.optString("status"));
            fields.put("code", args.optString("errorCode"));
            JsBridgeStats.ReportKey key = new JsBridgeStats.ReportKey(fields);
            Long current = (Long)counts.get(key);
            if (current == null) {
                current = 0L;
            }

            counts.put(key, current + 1L);
            // The bound counts distinct keys, not calls. For example, 500 calls of one combination
            // keep a single entry, while the 100th distinct combination triggers a flush.
            if (counts.size() >= 100) {
                flush();
            }
        } catch (Throwable ignored) {
        }

    }

    // The time is not part of equality: calls with equal fields are counted together.
    private static final class ReportKey {
        /**
         * Copied from the caller's map, so later changes to that map do not alter a stored key.
         */
        final HashMap<String, Object> fields = new HashMap();
        final long time;

        ReportKey(Map<String, Object> fields) {
            if (fields != null) {
                this.fields.putAll(fields);
            }

            // Whole seconds since the epoch.
            this.time = System.currentTimeMillis() / 1000L;
        }

        @Override
        public final boolean equals(Object o) {
            if (o == this) {
                return true;
            } else if (!(o instanceof JsBridgeStats.ReportKey)) {
                return false;
            } else {
                JsBridgeStats.ReportKey other = (JsBridgeStats.ReportKey)o;
                if (this.fields.size() != other.fields.size()) {
                    return false;
                } else {
                    Iterator iterator = this.fields.entrySet().iterator();

                    while(iterator.hasNext()) {
                        Map.Entry<String, Object> kv = (Map.Entry)iterator.next();
                        Object value = kv.getValue();
                        Object otherValue = other.fields.get(kv.getKey());
                        // a null value matches a missing or empty value
                        if (value == null) {
                            if (otherValue != null && !TextUtils.isEmpty(otherValue.toString())) {
                                return false;
                            }
                        } else if (!value.equals(otherValue)) {
                            return false;
                        }
                    }

                    return true;
                }
            }
        }

        @Override
        public final int hashCode() {
            return this.fields.hashCode();
        }
    }
}
