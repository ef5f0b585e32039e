// Stand-in for the remote-config SDK: there is no config server here, so each key answers with the config kept in the app's "horn" preferences, or with none.
package com.meituan.android.common.horn;

import android.content.Context;

public class DebugConfig {
    public static volatile boolean debugEnabled = false;
    private static volatile Context sContext;

    public static void init(Context context) {
        if (context != null) {
            sContext = context.getApplicationContext();
        }
    }

    private static String read(String key) {
        Context context = sContext;
        return context == null ? null : context.getSharedPreferences("horn", Context.MODE_PRIVATE).getString(key, null);
    }

    public static void register(String key, HornCallback callback) {
        String config = read(key);
        callback.onResult(config != null, config);
    }

    public static void register(String key, ConfigCallback callback) {
        String config = read(key);
        callback.onChanged(config != null, config);
    }

    /** The custom params narrow the config on the server; the preferences hold one config a key. */
    public static void register(String key, ConfigCallback callback, java.util.Map<String, Object> customParams) {
        register(key, callback);
    }

    public static void subscribe(String key, HornCallback callback) {
        register(key, callback);
    }
}
