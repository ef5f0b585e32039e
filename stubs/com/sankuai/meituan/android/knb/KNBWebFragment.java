// Stand-in for KNB's web page delegate: builds the title bar and WebView of a page, loads its url and
// answers the page's js://_ bridge calls with the Titans JS handlers.
package com.sankuai.meituan.android.knb;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.dianping.titans.js.JsBean;
import com.dianping.titans.js.jshandler.InvalidJsHandler;
import com.dianping.titans.js.jshandler.JsHandler;
import com.dianping.titans.js.jshandler.NullJsHandler;
import com.dianping.titans.ui.TitleBarController;
import com.dianping.titans.ui.WebViewConfig;
import com.dianping.titans.widget.TitleBarWidget;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

class KNBWebFragment extends BaseWebDelegate {
    /** Where the handler classes of the bridge live; method "setTitle" is SetTitleJsHandler. */
    private static final String[] HANDLER_PACKAGES = {"com.dianping.titans.js.jshandler.", "com.dianping.titansadapter.js."};

    private final Map<String, JsHandler> subscribers = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private TitleBarController titleBarController;
    private LinearLayout pageLayout;
    private JSONObject result;

    KNBWebFragment(Context context, ActivityHost activityHost) {
        this.context = context;
        this.activityProvider = activityHost;
    }

    @Override
    protected void restoreState(Bundle saveInstanceState) {
        arguments = saveInstanceState;
        if (arguments != null) {
            url = arguments.getString("url");
        }
    }

    @Override
    protected void setup() {
        initialized = true;
    }

    @Override
    protected void initViews() {
        TitleBarWidget widget = titleBar != null ? titleBar.getTitleBarWidget() : null;
        if (widget == null) {
            widget = new TitleBarWidget(context);
        }
        widget.leftButton.setPendingState(null, titleBar != null ? titleBar.getBackIconRes() : Res.drawable.ic_web_back,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (webView != null && webView.canGoBack()) {
                            webView.goBack();
                        } else {
                            finish();
                        }
                    }
                }, true);
        setTitleBar(widget);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        pageLayout = new LinearLayout(context);
        pageLayout.setOrientation(LinearLayout.VERTICAL);
        topContainer = new android.widget.FrameLayout(context);
        int barHeight = titleBar != null && titleBar.getTitleBarHeight() > 0 ? titleBar.getTitleBarHeight() : ViewGroup.LayoutParams.WRAP_CONTENT;
        pageLayout.addView(topContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight));
        webView = new WebView(context);
        webView.setId(Res.IdRes.web_webview);
        configureWebSettings(webView.getSettings());
        webView.setWebViewClient(new PageClient());
        pageConfig = new KNBWebChromeClient(this);
        webView.setWebChromeClient(pageConfig);
        pageLayout.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        rootView = pageLayout;
        initViews();
        if (url != null && ready) {
            loadUrl(url);
        }
        return pageLayout;
    }

    @Override
    void loadUrl(String pageUrl) {
        String target = loadListener != null ? loadListener.transform(pageUrl) : pageUrl;
        setUrl(target);
        loaded = false;
        webView.loadUrl(target);
    }

    /** Runs the handler named by the call and lets it answer the page. */
    void handleJsCall(JsBean bean) {
        JsHandler handler = createHandler(bean.method);
        if (!handler.isApiSupported()) {
            handler = new NullJsHandler();
        }
        handler.init(this, bean);
        if (bean.callbackId != null) {
            jsHandlerMap.put(bean.callbackId, handler);
        }
        handler.exec();
    }

    private static JsHandler createHandler(String method) {
        if (method != null && !method.isEmpty()) {
            String name = Character.toUpperCase(method.charAt(0)) + method.substring(1) + "JsHandler";
            for (String pkg : HANDLER_PACKAGES) {
                try {
                    return (JsHandler) Class.forName(pkg + name).newInstance();
                } catch (ReflectiveOperationException | ClassCastException ignored) {
                }
            }
        }
        return new InvalidJsHandler();
    }

    @Override
    TitleBarController getTitleBarController() {
        return titleBarController;
    }

    @Override
    void setWebViewConfig(WebViewConfig config) {
        titleBar = config;
        if (pageLayout != null) {
            initViews();
        }
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public String getPackageName() {
        return context.getPackageName();
    }

    @Override
    public WebView getWebView() {
        return webView;
    }

    @Override
    public TitleBarController getTitleBar() {
        return titleBarController;
    }

    @Override
    public void setTitleBar(TitleBarController controller) {
        titleBarController = controller;
        if (controller instanceof TitleBarWidget) {
            titleBarWidget = (TitleBarWidget) controller;
            topContainer.removeAllViews();
            topContainer.addView(titleBarWidget);
            if (title != null) {
                titleBarWidget.setWebTitle(title);
            }
        }
    }

    @Override
    public WebViewConfig getHostConfig() {
        return titleBar != null ? titleBar : new WebViewConfig();
    }

    @Override
    public JSONObject getResult() {
        return result;
    }

    @Override
    public void setScrollEnabled(boolean enabled) {
        scrollable = enabled;
        webView.setVerticalScrollBarEnabled(enabled);
    }

    @Override
    public void startActivity(Intent intent) {
        activityProvider.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        activityProvider.startActivityForResult(intent, requestCode);
    }

    @Override
    public void finish() {
        if (activityProvider != null) {
            activityProvider.finish();
        }
    }

    @Override
    public void subscribe(String action, JsHandler handler) {
        subscribers.put(action, handler);
    }

    @Override
    public void unsubscribe(String action) {
        subscribers.remove(action);
    }

    @Override
    public void loadJs(final String script) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (webView != null) {
                    webView.evaluateJavascript(script, null);
                }
            }
        });
    }

    @Override
    protected void handleActivityResult(int requestCode, int resultCode, Intent data) {
        result = new JSONObject();
        try {
            result.put("resultCode", resultCode);
            if (data != null && data.getExtras() != null) {
                for (String key : data.getExtras().keySet()) {
                    result.put(key, JSONObject.wrap(data.getExtras().get(key)));
                }
            }
        } catch (JSONException ignored) {
        }
        for (JsHandler handler : jsHandlerMap.values()) {
            handler.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void handlePermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        for (JsHandler handler : jsHandlerMap.values()) {
            handler.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void saveState(Bundle outState) {
        outState.putString("url", url);
    }

    @Override
    protected void start() {
    }

    @Override
    protected void resume() {
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    protected void pause() {
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    protected void stop() {
    }

    @Override
    protected void destroy() {
        jsHandlerMap.clear();
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }

    @Override
    protected boolean handleView(View view) {
        return false;
    }

    @Override
    boolean handleConsoleMessage(ConsoleMessage msg) {
        return false;
    }

    private class PageClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String pageUrl) {
            JsBean bean = JsBean.parse(pageUrl);
            if (bean != null) {
                handleJsCall(bean);
                return true;
            }
            return pageListener != null && pageListener.shouldOverrideUrlLoading(pageUrl);
        }

        @Override
        public void onPageStarted(WebView view, String pageUrl, Bitmap favicon) {
            failed = false;
            if (pageListener != null) {
                pageListener.onPageStarted(pageUrl, favicon);
            }
        }

        @Override
        public void onPageFinished(WebView view, String pageUrl) {
            loaded = true;
            if (pageListener != null) {
                pageListener.onPageFinished(pageUrl);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            failed = true;
            notifyError();
            if (pageListener != null) {
                pageListener.onReceivedError(errorCode, description, failingUrl);
            }
        }
    }
}
