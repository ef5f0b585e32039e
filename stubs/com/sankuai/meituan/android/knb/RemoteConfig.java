// Stand-in for KNB's remote switches: no config service here, so each switch keeps its default.
package com.sankuai.meituan.android.knb;

import android.content.Context;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class RemoteConfig {
    public static boolean allowFileAccess = false;
    public static boolean allowFileAccessFromFileUrls = false;
    public static boolean allowUniversalAccessFromFileUrls = false;
    public static List<String> accessWhiteList = Collections.emptyList();

    private static final Map<String, Object> values = new HashMap<>();

    public static void init() {
    }

    public static void init(Context context) {
    }

    @SuppressWarnings("unchecked")
    public static <T> T getValue(String key, T defaultValue) {
        Object value = values.get(key);
        return value == null ? defaultValue : (T) value;
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return getValue(key, defaultValue);
    }
}
