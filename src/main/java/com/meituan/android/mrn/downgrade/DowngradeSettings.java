/*
 * Lazily created singleton that stores the debug-environment downgrade flag in the private
 * preferences file "mrn-downgrade". init must run before getInstance, which otherwise throws
 * EngineException.
 */
package com.meituan.android.mrn.downgrade;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.android.mrn.engine.EngineException;

/**
 * 降级相关的本地设置
 */
public class DowngradeSettings {
    private Context context;
    /**
     * volatile so that the double-checked init publishes a fully built instance to other threads.
     */
    private static volatile DowngradeSettings instance;

    private DowngradeSettings(Context context) {
        this.context = context;
    }

    public static DowngradeSettings getInstance() {
        if (instance == null) {
            throw new EngineException("you should call init with context first");
        }
        return instance;
    }

    /**
     * Only the first call's context is kept; later calls return the existing instance unchanged.
     */
    public static DowngradeSettings init(Context context) {
        if (instance == null) {
            synchronized (DowngradeSettings.class) {
                if (instance == null) {
                    instance = new DowngradeSettings(context);
                }
            }
        }
        return instance;
    }

    private SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("mrn-downgrade", Context.MODE_PRIVATE);
    }

    /**
     * debug环境也降级
     */
    public void setDowngradeOnDebugEnvironment(boolean downgradeOnDebugEnvironment) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putBoolean("mrn_downgrade_on_debug_environment", downgradeOnDebugEnvironment);
        // apply writes to disk asynchronously, but later reads through the same preferences in
        // this process already see the new value.
        editor.apply();
    }

    /**
     * debug环境也降级
     */
    public boolean isDowngradeOnDebugEnvironment() {
        // Returns false when the flag has never been set.
        return getPreferences(context).getBoolean("mrn_downgrade_on_debug_environment", false);
    }
}
