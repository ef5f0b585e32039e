// Stand-in for Google Analytics' Tracker (Play services): keeps the set fields and logs each hit.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class Tracker {
    private final Logger logger;
    private final Map<String, String> fields = new HashMap<>();

    Tracker(Logger logger) {
        this.logger = logger;
    }

    public void set(String key, String value) {
        fields.put(key, value);
    }

    public void setScreenName(String screenName) {
        set("&cd", screenName);
    }

    public void send(Map<String, String> hit) {
        Map<String, String> all = new HashMap<>(fields);
        all.putAll(hit);
        logger.info("hit " + all);
    }
}
