/*
 * Keeps one shared, weakly keyed map from activities to React Native promises, so that a result
 * delivered to an activity can settle the promise JavaScript is waiting on. registerResultCallback
 * creates the map and an activity lifecycle listener when they are missing, registers the listener
 * with the application once, and then stores the promise. The listener drops an activity's entry
 * when that activity is destroyed. handleActivityResult works on an instance whose activity field
 * is set: it looks up that activity's promise and resolves it with a map built from the result
 * intent plus the result and request codes.
 */
package com.meituan.android.mrn.container;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.Arguments;

import java.util.WeakHashMap;

/**
 * Activity 统一结果回调处理
 */
public class ActivityResultHelper {
    protected Activity activity;
    /**
     * Keys are held weakly, so an entry does not keep a finished activity in memory. Registering
     * the same activity again replaces its promise.
     */
    private static WeakHashMap<Activity, Promise> activityResults;
    private static Application.ActivityLifecycleCallbacks lifecycleCallbacks;
    /**
     * Set after the first registration and never reset in this class, so the listener is
     * registered with an Application at most once per process.
     */
    private static boolean lifecycleRegistered;

    static {
        // Both are built eagerly here, and registerResultCallback rebuilds either one if it is
        // null.
        initResultMap();
        initLifecycleCallbacks();
    }

    /**
     * 注册Activity对应的结果回调
     */
    public static void registerResultCallback(Activity activity, Promise resolver) {
        if (activityResults == null) {
            initResultMap();
        }
        if (lifecycleCallbacks == null) {
            initLifecycleCallbacks();
        }

        if (!lifecycleRegistered) {
            // The first caller's activity decides which Application gets the listener, and a null
            // activity throws NullPointerException here.
            activity.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
            lifecycleRegistered = true;
        }
        activityResults.put(activity, resolver);
    }

    private static void initResultMap() {
        activityResults = new WeakHashMap<>();
    }

    private static void initLifecycleCallbacks() {
        // ActivityLifecycleCallbacks exists from API 14. Below that level the field stays null, so
        // registerResultCallback calls this again on every call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle bundle) {

                }

                @Override
                public void onActivityStarted(Activity activity) {

                }

                @Override
                public void onActivityResumed(Activity activity) {

                }

                @Override
                public void onActivityPaused(Activity activity) {

                }

                @Override
                public void onActivityStopped(Activity activity) {

                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    // Only the destroy event does work: removing the entry stops a promise from
                    // being resolved for an activity that no longer exists.
                    if (activity != null && activityResults != null && activityResults.containsKey(activity)) {
                        System.out.println("remove:" + activity);
                        activityResults.remove(activity);
                    }
                }
            };
        }
    }

    protected void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Any throwable is printed and rejects the resolver. The resolver stays in the map after use, so a
        // later result for the same activity reaches it again.
        try {
            if (activity != null && activityResults != null && activityResults.containsKey(activity)) {
                System.out.println("onPageRouterActivityResult:" + activity);
                Promise resolver = activityResults.get(activity);
                if (resolver != null) {
                    WritableMap resultData = Arguments.createMap();
                    if (data != null) {
                        // A non-empty string extra named resultData is passed as a plain string.
                        // Otherwise all extras become a nested map under the same key. For
                        // example, resultData="ok", requestCode 7 and resultCode -1 give
                        // {resultData:"ok", resultCode:-1, requestCode:7}.
                        if (data.hasExtra("resultData") && !TextUtils.isEmpty(data.getStringExtra("resultData"))) {
                            resultData.putString("resultData", data.getStringExtra("resultData"));
                        } else {
                            if (data.getExtras() != null) {
                                resultData.putMap("resultData", Arguments.fromBundle(data.getExtras()));
                            }
                        }
                    }

                    // At this point the map holds at most the resultData key, so both codes end up
                    // at the top level and any extras stay nested.
                    if (!resultData.hasKey("resultCode")) {
                        resultData.putInt("resultCode", resultCode);
                    }

                    if (!resultData.hasKey("requestCode")) {
                        resultData.putInt("requestCode", requestCode);
                    }
                    resolver.resolve(resultData);
                }
            }
        } catch (Throwable throwable) {
            System.out.println(throwable);
            // The lookup is repeated because the exception may have been thrown before the
            // resolver was read; the promise is rejected with a fixed error code.
            Promise resolver = (activity != null && activityResults != null) ? activityResults.get(activity) : null;
            if (resolver != null) {
                resolver.reject("E_ACTIVITY_RESULT", throwable);
            }
        }

    }
}
