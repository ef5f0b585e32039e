/*
 * Holds the warn-log filter loaded from the "uploader" remote config. load subscribes to that
 * config, and each enabled, non-empty result is parsed into a fresh PickConfig. The fresh config
 * replaces the shared one only once parsing fully succeeds. isAllowed denies blacklisted tags and
 * otherwise returns the toggle, which defaults to false.
 */
package com.meituan.android.common.logfilter;

import android.text.TextUtils;

import com.meituan.android.common.horn.DebugConfig;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.android.common.kitefly.DebugFlags;
import com.meituan.android.common.kitefly.DebugLogger;

import org.json.JSONArray;
import org.json.JSONObject;

class PickFilter {
    private static PickConfig pickConfig = new PickConfig();

    static void load() {
        DebugConfig.subscribe("uploader", new HornCallback() {
            @Override
            public void onResult(boolean enabled, String result) {
                DebugLogger.log("FLY_DEBUG", "enable:" + enabled);
                DebugLogger.log("FLY_DEBUG", "result:" + result);

                if (!enabled) return;

                if (TextUtils.isEmpty(result)) return;

                // The new object is built first and the shared reference is swapped only at the
                // end. A failed parse, such as a missing "pick" object or "blacklist" array,
                // therefore keeps the previous rules.
                PickConfig pick = new PickConfig();

                try {
                    JSONObject json = new JSONObject(result);

                    JSONObject pickJSON = json.optJSONObject("pick");

                    pick.enabled = pickJSON.optBoolean("toggle");

                    JSONArray blacklist = pickJSON.getJSONArray("blacklist");

                    pick.blacklist.clear();
                    for (int i = 0; i < blacklist.length(); i++) {
                        pick.blacklist.add(blacklist.getString(i));
                    }

                    pickConfig = pick;

                    DebugFlags.logConfig(result);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The blacklist wins over the toggle: a listed tag is denied even when the filter is enabled.
     */
    static boolean isAllowed(String tag) {
        try {
            if (pickConfig == null) return true;

            if (pickConfig.blacklist.contains(tag)) return false;

            return pickConfig.enabled;
        } catch (Throwable e) {
            e.printStackTrace();
            return true;
        }
    }
}
