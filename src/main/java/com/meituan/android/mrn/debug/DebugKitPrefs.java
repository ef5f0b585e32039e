/*
 * Persists a debug-kit on/off flag in a private preference file reached through the application
 * context, so any Context works; forceTestEnv lives only in memory and, when true, sends the
 * update-check screen to its test host.
 */
package com.meituan.android.mrn.debug;

import android.content.Context;
import android.content.SharedPreferences;

public final class DebugKitPrefs {

    public static boolean forceTestEnv = false;

    private static SharedPreferences getPrefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("mrn-debugkit", Context.MODE_PRIVATE);
    }

    /**
     * 设置打开MRN Debug Kit
     * @param isEnabled 是否开启
     */
    public static void setDebugKitEnabled(Context context, boolean isEnabled) {
        SharedPreferences.Editor prefs = getPrefs(context).edit();
        prefs.putBoolean("mrn_debug_kit", isEnabled);
        // apply() writes to disk in the background, but isDebugKitEnabled sees the new value at
        // once; it returns false until the flag is first set.
        prefs.apply();
    }

    /**
     * 判断是否开启了Debug Kit
     * @return true 是开启
     */
    public static boolean isDebugKitEnabled(Context context) {
        return getPrefs(context).getBoolean("mrn_debug_kit", false);
    }
}
