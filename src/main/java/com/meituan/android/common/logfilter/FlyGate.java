/*
 * Static entry point that filters debug, info and warn logs before forwarding them to DebugFlags.
 * Every log method returns without logging until init has built the single instance. Debug and
 * info logs go through a BabelSampler built on a background executor, so every tag passes until it
 * exists. Warn logs go through PickFilter, whose rules load only after refreshUploader is called;
 * until then its default disabled config drops them.
 */
package com.meituan.android.common.logfilter;

import android.content.Context;

import com.meituan.android.common.horn.DebugConfig;
import com.meituan.android.common.kitefly.DebugFlags;
import com.meituan.android.common.kitefly.Log;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class FlyGate {
    private static volatile boolean initialized = false;
    private static volatile FlyGate instance = null;

    private final Executor executor;
    private volatile BabelSampler babelSampler;

    FlyGate(final Context context) {
        executor = Executors.newSingleThreadExecutor();
        DebugConfig.init(context);
        DebugFlags.init(context);

        // the sampler is created off the calling thread; until then every tag is allowed
        executor.execute(new Runnable() {
            @Override
            public void run() {
                babelSampler = new BabelSampler(context);
            }
        });
    }

    /**
     * Does nothing before init. Each call subscribes PickFilter to its remote config again.
     */
    public static void refreshUploader() {
        if (!initialized) return;

        if (instance != null) {
            PickFilter.load();
        }
    }

    /**
     * instance is written before the volatile initialized flag, so a thread that sees initialized
     * as true also sees the instance.
     */
    public static void init(final Context context) {
        if (initialized) return;

        instance = new FlyGate(context);
        initialized = true;
    }

    public static void logDebug(Log log) {
        if (!initialized) return;

        if (instance != null && instance.allowsTag(log.getTag())) {
            DebugFlags.logDebug(log);
        }
    }

    public static void logDebugMsg(String tag, String msg) {
        if (!initialized) return;

        if (instance != null && instance.allowsTag(tag)) {
            DebugFlags.logDebugMsg(tag, msg);
        }
    }

    public static void logInfo(Log log) {
        if (!initialized) return;

        if (instance != null && instance.allowsTag(log.getTag())) {
            DebugFlags.logInfo(log);
        }
    }

    public static void logInfoMsg(String tag, String msg) {
        if (!initialized) return;

        if (instance != null && instance.allowsTag(tag)) {
            DebugFlags.logInfoMsg(tag, msg);
        }
    }

    public static void logWarn(Log log) {
        if (!initialized) return;

        if (instance != null && instance.allowsPick(log.getTag())) {
            DebugFlags.logWarn(log);
        }
    }

    boolean allowsTag(String tag) {
        if (babelSampler == null) return true;

        return babelSampler.shouldSample(tag);
    }

    boolean allowsPick(String tag) {
        return PickFilter.isAllowed(tag);
    }
}
