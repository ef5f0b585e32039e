/*
 * Exposes page navigation to JavaScript as the React Native module MRNPageRouter. Each bridge
 * method forwards its arguments to a swappable PageRouter, which does the actual routing. A
 * default router built from this module is installed at construction, and setPageRouter can
 * replace it. While the router is null, every routing call does nothing.
 */
package com.meituan.android.mrn.module;

import android.app.Activity;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableMap;
import com.meituan.android.mrn.router.PageRouterBridge;

public class MRNPageRouter extends ReactContextBaseJavaModule {
    /**
     * Created during construction with a reference to this module, so the router can reach
     * getReactContext and getActivty below.
     */
    private PageRouter pageRouter = new PageRouterBridge(this);
    public static final String MODULE_NAME = "MRNPageRouter";

    public MRNPageRouter(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * This and close both end in goBack, so JavaScript may use either name.
     */
    @ReactMethod
    public void backPressed() {
        if (pageRouter != null) {
            pageRouter.goBack();
        }
    }

    @ReactMethod
    public void close() {
        if (pageRouter != null) {
            pageRouter.goBack();
        }
    }

    @ReactMethod
    public void go(String url) {
        if (pageRouter != null) {
            pageRouter.navigate(url);
        }
    }

    /**
     * Fire-and-forget open: no custom config is sent and nothing comes back to JavaScript.
     */
    @ReactMethod
    public void openUrl(String url, ReadableMap config) {
        if (pageRouter != null) {
            pageRouter.openUrl(url, config, null);
        }
    }

    /**
     * The promise is handed on as is; this method never resolves or rejects it itself, so settling
     * it is left to the router.
     */
    @ReactMethod
    public void openUrlWithResultCustom(String url, ReadableMap config, ReadableMap customConfig, Promise callback) {
        if (pageRouter != null) {
            pageRouter.openUrlForResult(url, config, customConfig, callback);
        }
    }

    /**
     * Same as the custom variant, with customConfig fixed to null.
     */
    @ReactMethod
    public void openUrlWithResult(String url, ReadableMap config, Promise callback) {
        openUrlWithResultCustom(url, config,null, callback);
    }

    @ReactMethod
    public void setResult(String result) {
        if (pageRouter != null) {
            pageRouter.setResult(result);
        }
    }

    @ReactMethod
    public void startActivity(String action, String data) {
        if (pageRouter != null) {
            pageRouter.startActivity(action, data);
        }
    }

    /**
     * requestCode passes through unchanged; since PageRouter extends ActivityEventListener, the
     * router can match it against the later activity result.
     */
    @ReactMethod
    public void startActivityForResult(String action, String data, int requestCode) {
        if (pageRouter != null) {
            pageRouter.startActivityForResult(action, data, requestCode);
        }
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }

    public ReactApplicationContext getReactContext() {
        return getReactApplicationContext();
    }

    /**
     * Passing null does not fail; it makes every routing method above a silent no-op.
     */
    public void setPageRouter(PageRouter pageRouter) {
        this.pageRouter = pageRouter;
    }

    /**
     * May return null when no activity is attached, as getCurrentActivity does.
     */
    public Activity getActivty() {
        return getCurrentActivity();
    }
}
