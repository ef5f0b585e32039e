// Stand-in for the metrics SDK's lifecycle hub: hands activity and foreground changes to its listeners.
package com.meituan.metrics.listener;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ListenerRegistry implements Application.ActivityLifecycleCallbacks {
    /** The intent extra that names a page. */
    public static final String activityKey = "metrics_page_name";
    private static final ListenerRegistry INSTANCE = new ListenerRegistry();
    private final List<ActivityListener> activityListeners = new CopyOnWriteArrayList<>();
    private final List<ForegroundListener> foregroundListeners = new CopyOnWriteArrayList<>();
    private int started;

    public static ListenerRegistry getInstance() {
        return INSTANCE;
    }

    public void addActivityListener(ActivityListener listener) {
        activityListeners.add(listener);
    }

    public void addForegroundListener(ForegroundListener listener) {
        foregroundListeners.add(listener);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        for (ActivityListener listener : activityListeners) listener.onActivityCreated(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (started++ == 0) {
            for (ForegroundListener listener : foregroundListeners) listener.onForeground();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
        for (ActivityListener listener : activityListeners) listener.onActivityPaused(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (started > 0 && --started == 0) {
            for (ForegroundListener listener : foregroundListeners) listener.onBackground();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        for (ActivityListener listener : activityListeners) listener.onActivityDestroyed(activity);
    }
}
