// Stand-in for the metrics SDK's entry: samples CPU while each screen is in front and hands the averages to ReportLimiter.
package com.meituan.metrics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.meituan.metrics.config.MetricsConfig;
import com.meituan.metrics.limiter.ReportLimiter;
import com.meituan.metrics.listener.ListenerRegistry;
import com.meituan.metrics.model.MetricRecord;
import com.meituan.metrics.sampler.Sampler;
import com.meituan.metrics.sampler.cpu.CpuSampler;

public class Metrics implements Application.ActivityLifecycleCallbacks {
    private static final long SAMPLE_INTERVAL_MS = 1000;
    private static final Metrics INSTANCE = new Metrics();
    private final MetricsConfig config = new MetricsConfig();
    private final Dispatcher dispatcher = new Dispatcher();
    private volatile Context context;
    private Sampler sampler;
    private Handler handler;
    private final Runnable sampleTask = new Runnable() {
        @Override
        public void run() {
            sampler.sample();
            handler.postDelayed(this, SAMPLE_INTERVAL_MS);
        }
    };

    /** Hands each record on; here it goes to the log. */
    public static class Dispatcher {
        public void record(MetricRecord record) {
            Log.d("metrics", record.toString());
        }
    }

    public static Metrics getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Application application) {
        // One application a process; a later application (a new test run) takes over.
        if (context == application) {
            return;
        }
        context = application;
        ReportLimiter.getInstance().initialize(application);
        application.registerActivityLifecycleCallbacks(ListenerRegistry.getInstance());
        application.registerActivityLifecycleCallbacks(this);
        if (sampler == null) {
            sampler = new CpuSampler();
            HandlerThread thread = new HandlerThread("metrics-sampler");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
    }

    public Context getContext() {
        return context;
    }

    public MetricsConfig getConfig() {
        return config;
    }

    public Dispatcher getDispatcher() {
        return dispatcher;
    }

    public static void reportError(Throwable t, int level, String tag, boolean immediately) {
        Log.w("metrics", tag + " (level " + level + ")", t);
    }

    @Override
    public void onActivityResumed(final Activity activity) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                sampler.start(activity);
                sampleTask.run();
            }
        });
    }

    @Override
    public void onActivityPaused(final Activity activity) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                handler.removeCallbacks(sampleTask);
                sampler.stop(activity);
            }
        });
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
