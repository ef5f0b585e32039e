/*
 * Two-level string cache: the in-memory map is checked first and JsBridgeStorage on disk is the
 * fallback, and put and remove always touch both levels.
 */
package com.dianping.titans.util;

import android.content.Context;

import java.util.HashMap;

public final class KeyValueCache {
    protected static final HashMap<String, String> memoryCache = new HashMap<>();

    public static String get(Context context, String key) {
        if (memoryCache.containsKey(key)) {
            return memoryCache.get(key);
        } else {
            return JsBridgeStorage.getString2(context, key);
        }
    }

    public static void put(Context context, String key, String value, int updateType) {
        remove(context, key);
        // remove has already cleared both levels; type 1 writes disk and falls through into
        // memory, type 2 leaves the key deleted, and any other value stores in memory only.
        switch (updateType) {
            case 1:
                // 写入磁盘后继续写入内存
                JsBridgeStorage.putString(context, key, value);
            default:
                memoryCache.put(key, value);
                break;
            case 2:
                // 只删除，不再写入
                break;
        }
    }

    public static void remove(Context context, String key) {
        memoryCache.remove(key);
        JsBridgeStorage.removeString(context, key);
    }
}
