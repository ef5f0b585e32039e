/*
 * Decides per log tag whether a log passes, using sampling rules from a remote config subscription
 * named "babel". Its callback parses a JSON object of tag-to-JSON-text entries and removes the
 * "pickup" entry. It then stores one BabelConfig per remaining tag in a static concurrent map
 * shared by all instances. shouldSample reads that map from any thread, and a tag with no stored
 * entry is allowed.
 */
package com.meituan.android.common.logfilter;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.common.horn.DebugConfig;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.android.common.kitefly.DebugFlags;
import com.meituan.android.common.kitefly.DebugLogger;
import com.sankuai.util.ProcessUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

class BabelSampler {

    private final Context context;

    private static final Random random = new Random();

    /**
     * Static, and overwritten by each enabled callback; it becomes null when a result has no
     * "pickup" key.
     */
    private static String pickup;

    /**
     * Callback writes and shouldSample reads can run on different threads. Entries are only added
     * or replaced, never removed, so a tag left out of a later config keeps its last rules.
     */
    private static Map<String, BabelConfig> configs = new ConcurrentHashMap<>();

    BabelSampler(Context context) {
        this.context = context;
        loadConfig();
    }

    static String getPickup() {
        return pickup;
    }

    private void loadConfig() {
        DebugConfig.subscribe("babel", new HornCallback() {
            @Override
            public void onResult(boolean b, String s) {
                DebugLogger.log("FLY_DEBUG", "enable:" + b);
                DebugLogger.log("FLY_DEBUG", "result:" + s);

                // A disabled result changes nothing: pickup and the stored configs keep their
                // previous values.
                if (!b) return;

                Map<String, String> result = parseMap(s);
                pickup = result.remove("pickup");
                applyConfigs(result);

                if (!TextUtils.isEmpty(pickup)) {
                    DebugFlags.logPickup(pickup);
                }
            }

            // Each value is read with getString, so a nested object comes back as JSON text that
            // applyConfigs parses again. Any parse error returns an empty map, which sets pickup
            // to null and leaves the configs unchanged.
            private Map<String, String> parseMap(String jsonString) {
                try {
                    if (TextUtils.isEmpty(jsonString)) return new HashMap<>();
                    JSONObject object = new JSONObject(jsonString);
                    Iterator<String> keys = object.keys();
                    Map<String, String> result = new HashMap<>();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        String value = object.getString(key);
                        result.put(key, value);
                    }
                    return result;
                } catch (Throwable e) {
                    return new HashMap<>();
                }
            }

            private boolean applyConfigs(Map<String, String> result) {
                if (result == null) return false;

                // A malformed entry throws out of the loop. Entries visited before it stay stored
                // and later ones are skipped, in HashMap iteration order.
                try {
                    for (Map.Entry<String, String> entry : result.entrySet()) {
                        String key = entry.getKey();
                        String json = result.get(key);
                        // Entries with empty text, or without a "direct" object, are skipped and
                        // keep any config stored earlier for that tag.
                        if (TextUtils.isEmpty(json)) continue;
                        JSONObject object = new JSONObject(json);
                        BabelConfig config =  new BabelConfig();
                        JSONObject directJSON = object.optJSONObject("direct");
                        if (directJSON == null) continue;
                        BabelConfig.DirectConfig direct = new BabelConfig.DirectConfig();
                        // The opt getters turn missing fields into false or 0. A missing toggle
                        // therefore switches the tag off, and a missing samplerate_type selects
                        // the per-user flag.
                        direct.toggle = directJSON.optBoolean("toggle");
                        direct.samplerateType = directJSON.optInt("samplerate_type");
                        direct.userSampleRate = directJSON.optBoolean("user_samplerate");
                        direct.countSampleRate = directJSON.optInt("count_samplerate");

                        direct.processBlacklist.clear();
                        JSONArray blacklist = directJSON.optJSONArray("process_blacklist");
                        if (blacklist != null) {
                            int count = blacklist.length();
                            for (int i = 0; i < count; i++) {
                                String processName = blacklist.getString(i);
                                direct.processBlacklist.add(processName);
                            }
                        }
                        config.direct = direct;
                        configs.put(key, config);
                    }
                    return true;
                } catch (Throwable e) {
                    e.printStackTrace();
                    return false;
                }
            }
        });
    }

    /**
     * Checks run in this order. No config or no direct part allows the tag. Toggle off denies it,
     * and so does the current process being on the blacklist. Then type 0 returns the
     * user_samplerate flag, type 1 draws a number from 0 to 9999, and any other type allows. Any
     * exception also allows.
     */
    boolean shouldSample(String tag) {
        try {

            BabelConfig config = configs.get(tag);

            if (config == null) return true;

            BabelConfig.DirectConfig direct = config.direct;

            if (direct == null) return true;

            if (!direct.toggle) return false;

            if (direct.processBlacklist.contains(ProcessUtils.getProcessName(context))) return false;

            if (direct.samplerateType == 0) {
                return direct.userSampleRate;
            } else if (direct.samplerateType == 1) {
                // For example, count_samplerate 500 passes draws 0 through 500, which is 501 of
                // the 10000 possible values.
                return random.nextInt(10000) <= direct.countSampleRate;
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }
}
