/*
 * Contract for the routing back end that MRNPageRouter forwards to. Because it extends both React
 * Native listener interfaces, every implementation must also handle activity results and host
 * resume, pause and destroy events.
 */
package com.meituan.android.mrn.module;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.LifecycleEventListener;

public interface PageRouter extends ActivityEventListener, LifecycleEventListener {

    void navigate(String url);
    void openUrl(String url, ReadableMap config, ReadableMap customConfig);
    void openUrlForResult(String url, ReadableMap config, ReadableMap customConfig, Promise callback);
    void startActivity(String action, String data);
    void startActivityForResult(String action, String data, int requestCode);
    void setResult(String result);
    void goBack();
}
