/*
 * Thin wrapper that stores string values by key in the private SharedPreferences file named by
 * storageName; each call reopens the file, and a null context makes every method a no-op.
 */
package com.dianping.titans.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class JsBridgeStorage {
    private static String storageName = "jsbridge_storage";

    /**
     * A missing key and a null context both yield an empty string, so callers can't tell either
     * from a stored empty value.
     */
    public static String getString2(Context context, String key) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(storageName, Context.MODE_PRIVATE);
            return sp.getString(key, "");
        }
        return "";
    }

    public static void putString(Context context, String key, String value) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(storageName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(key, value);
            // apply writes to disk asynchronously, but later reads already see the new value.
            editor.apply();
        }
    }

    public static void removeString(Context context, String key) {
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(storageName, Context.MODE_PRIVATE);
            sharedPreferences.edit().remove(key).apply();
        }
    }
}
