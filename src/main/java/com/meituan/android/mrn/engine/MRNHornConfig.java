/*
 * Holds two flags driven by the remote debug config key "mrn_fakeapp". init registers a callback
 * that resets them to defaults (fake app on, logger off) on each change, then overwrites them from
 * the parsed JSON.
 */
package com.meituan.android.mrn.engine;

import android.app.Application;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.meituan.android.common.horn.ConfigCallback;
import com.meituan.android.common.horn.DebugConfig;
import com.meituan.android.common.logfilter.FlyGate;

public class MRNHornConfig {

    /**
     * Defaults hold until the first callback, and again whenever a result fails or is empty.
     */
    private static boolean useFakeApp = true;
    private static boolean useLogger = false;
    private static Gson gson = new Gson();

    public static void init(Application application) {
        DebugConfig.init(application);
        DebugConfig.register("mrn_fakeapp", new ConfigCallback() {
            @Override
            public void onChanged(boolean success, String result) {
                // Resetting first means a failed or empty result restores defaults instead of
                // keeping earlier values.
                useFakeApp = true;
                useLogger = false;
                if (success && !TextUtils.isEmpty(result)) {
                    try {
                        // Reads fields "fakeapp" and "uselogger":
                        // {"fakeapp":false,"uselogger":true} turns fake app off and logger on; a
                        // missing field becomes false.
                        Config config = gson.fromJson(result, Config.class);
                        if (config != null) {
                            useFakeApp = config.useFakeApp();
                            useLogger = config.useLogger();
                        }
                    } catch (Throwable e) {
                        // Parse errors are logged and leave the defaults in place.
                        FlyGate.logInfoMsg("MrnFakeAppInit", e.getMessage());
                    }
                }
            }
        });
    }

    public static boolean isUseFakeApp() {
        return useFakeApp;
    }

    public static boolean isUseLogger() {
        return useLogger;
    }

    /**
     * Kept through code shrinking so Gson can match the JSON names to these fields.
     */
    @Keep
    private static class Config {
        private boolean fakeapp;
        private boolean uselogger;

        public boolean useFakeApp() {
            return fakeapp;
        }

        public boolean useLogger() {
            return uselogger;
        }
    }
}
