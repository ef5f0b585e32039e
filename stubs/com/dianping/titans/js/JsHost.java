// Stand-in for the Titans bridge host: what the JS handlers ask of the page that called them.
package com.dianping.titans.js;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.dianping.titans.js.jshandler.JsHandler;
import com.dianping.titans.ui.TitleBarController;
import com.dianping.titans.ui.WebViewConfig;

import org.json.JSONObject;

public interface JsHost {
    Context getContext();

    Activity getActivity();

    String getPackageName();

    String getUrl();

    void setUrl(String url);

    WebView getWebView();

    TitleBarController getTitleBar();

    void setTitleBar(TitleBarController titleBar);

    WebViewConfig getHostConfig();

    JSONObject getResult();

    void setScrollEnabled(boolean enabled);

    void startActivity(Intent intent);

    void startActivityForResult(Intent intent, int requestCode);

    void finish();

    void subscribe(String action, JsHandler handler);

    void unsubscribe(String action);

    /** Runs a script in the page; handlers' answers go back through it. */
    void loadJs(String script);

    boolean isUrlAccessible(String url);

    boolean isActivityAlive();

    int getTimeout();

    void notifyError();

    boolean isReady();

    String getAppVersion();

    String getAppPackageName();
}
