/*
 * Abstract base for an in-app web page: it holds the WebView, the page views, the state flags, the
 * listeners and the file-chooser callbacks that concrete delegates share. It answers the JsHost
 * and UiHost queries (URL, activity, app version, title and bar views) from that state. The static
 * create factory runs RemoteConfig.init and prunes stale offline scopes, then picks a concrete
 * subclass by mode. configureWebSettings applies the WebView settings, taking the file-access
 * switches from three per-instance mode fields or, when a mode is 0, from RemoteConfig. View
 * creation, lifecycle, state save and restore, and URL loading are left to subclasses;
 * KnbPageDelegate calls restoreState, then setup, then the view and lifecycle methods.
 */
package com.sankuai.meituan.android.knb;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dianping.titans.js.JsHost;
import com.dianping.titans.js.jshandler.JsHandler;
import com.dianping.titans.service.OfflineManager;
import com.dianping.titans.ui.TitleBarController;
import com.dianping.titans.ui.UiHost;
import com.dianping.titans.ui.WebViewConfig;
import com.dianping.titans.widget.TitleBarWidget;
import com.sankuai.meituan.android.knb.listener.ErrorCallback;
import com.sankuai.meituan.android.knb.listener.IntCallback;
import com.sankuai.meituan.android.knb.listener.ListenerRegistry;
import com.sankuai.meituan.android.knb.listener.LoadingViewProvider;
import com.sankuai.meituan.android.knb.listener.StringCallback;
import com.sankuai.meituan.android.knb.listener.StringSupplier;
import com.sankuai.meituan.android.knb.listener.StringTransformer;
import com.sankuai.meituan.android.knb.listener.Task;
import com.sankuai.meituan.android.knb.listener.VoidAction;
import com.sankuai.meituan.android.knb.listener.WebChromeHandler;
import com.sankuai.meituan.android.knb.listener.WebViewHandler;
import com.sankuai.meituan.android.knb.delegate.WebResourceListener;
import com.sankuai.meituan.android.knb.util.ToastUtil;
import com.sankuai.meituan.android.knb.util.UrlUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

abstract class BaseWebDelegate implements JsHost, UiHost {

    protected Bundle arguments;
    protected String url;
    protected Context context;
    protected boolean initialized = false;
    /**
     * Starts true and is reported by isReady; KnbPageDelegate overwrites it with its own canLoad
     * flag right after setup runs.
     */
    public boolean ready = true;
    protected boolean scrollable = true;
    protected boolean showNaviBar = true;
    protected boolean showBottomBar = true;
    protected boolean showLoading = true;

    protected View rootView;
    protected TextView titleView;
    protected LinearLayout bottomBar;
    protected FrameLayout topContainer;
    protected ImageView logoView;
    protected TitleBarWidget titleBarWidget;

    protected final Map<String, JsHandler> jsHandlerMap = new HashMap<>();

    protected final HashMap<String, JsHandler> legacyJsHandlers = new HashMap<>();

    protected VoidAction jsController;

    @Deprecated
    StringTransformer loadListener;
    @Deprecated
    ListenerRegistry deprecatedLoadListener;
    @Deprecated
    StringCallback deprecatedHandler;
    Task errorListener;
    WebViewHandler pageListener;
    WebChromeHandler navigationListener;
    LoadingViewProvider shareListener;
    StringSupplier refreshListener;
    IntCallback scrollListener;
    @Deprecated
    View.OnClickListener clickListener;
    ErrorCallback lifecycleListener;

    /**
     * Returns the listener stored by setHostCallback, which stays null until that setter is
     * called.
     */
    public WebResourceListener getEventListener() {
        return hostCallback;
    }

    private WebResourceListener hostCallback;

    protected WebView webView;
    protected KNBWebChromeClient pageConfig;
    protected boolean hidden;
    protected boolean loaded;
    protected boolean failed;
    protected String title;
    protected ValueCallback<Uri> uploadCallback;
    protected ValueCallback<Uri[]> filePathCallback;
    protected WebChromeClient.FileChooserParams fileChooserParams;
    protected FrameLayout webContainer;
    protected WebViewConfig toolbar;
    protected WebViewConfig titleBar;
    protected ActivityHost activityProvider;

    /**
     * Lifecycle hooks for subclasses; KnbPageDelegate calls setup once while attaching, after
     * restoreState, and forwards start, pause, stop, resume and destroy as its host fragment
     * receives them.
     */
    abstract protected void setup();

    abstract protected void start();

    abstract protected void pause();

    abstract protected void stop();

    abstract protected void resume();

    abstract protected void destroy();

    /**
     * Only an Activity context is wrapped in a WeakActivityHolder; any other context gets a null
     * host, so getActivity on the result returns null.
     */
    public static BaseWebDelegate create(Context activity, int mode) {
        return create(activity, activity instanceof Activity ? new WeakActivityHolder((Activity) activity) : null, mode);
    }

    public static BaseWebDelegate create(Context activity, ActivityHost activityHost, int mode) {
        // A null context returns null before any global setup runs; otherwise RemoteConfig.init
        // and the stale-scope cleanup run on every call, before the delegate is built.
        if (activity == null) return null;
        RemoteConfig.init();

        OfflineManager offlineManager = OfflineManager.getOrCreate(activity);
        if (null != offlineManager) {
            offlineManager.clearStaleScopes();
        }

        // Mode picks the subclass: 1 or 2 gives ExtendedDelegate, while 0 and any other value such
        // as 5 or -1 give KNBWebFragment.
        switch (mode) {
            case 0:
                return new KNBWebFragment(activity, activityHost);
            case 1:
            case 2:
                return new ExtendedDelegate(activity, activityHost);
            default:
                return new KNBWebFragment(activity, activityHost);
        }
    }

    protected int getWebViewLayoutId() {
        return Res.IdRes.web_webview;
    }

    protected int getNaviBarLayoutId() {
        return Res.IdRes.web_navi_bar;
    }

    protected void afterCreate() {
    }

    String getUserId() {
        // Each user getter falls back to an empty string when KnbManager has no app info, so
        // callers never need a null check for a missing app info.
        return KnbManager.getAppInfo() != null ? KnbManager.getAppInfo().getUserId() : "";
    }

    String getUserName() {
        return KnbManager.getAppInfo() != null ? KnbManager.getAppInfo().getUserName() : "";
    }

    String getUserToken() {
        return KnbManager.getAppInfo() != null ? KnbManager.getAppInfo().getUserToken() : "";
    }

    String getUserPhone() {
        return KnbManager.getAppInfo() != null ? KnbManager.getAppInfo().getUserPhone() : "";
    }

    String getUserNick() {
        return KnbManager.getAppInfo() != null ? KnbManager.getAppInfo().getUserNick() : "";
    }

    String getUserAvatarUrl() {
        return KnbManager.getAppInfo() != null ? KnbManager.getAppInfo().getUserAvatarUrl() : "";
    }

    abstract protected void initViews();

    abstract protected View createView(LayoutInflater inflater, ViewGroup container);

    abstract protected void handleActivityResult(final int requestCode, final int resultCode, final Intent data);

    abstract protected void handlePermissionResult(int requestCode, final String[] permissions, int[] grantResults);

    abstract protected void saveState(Bundle outState);

    void setFilePathCallback(ValueCallback<Uri[]> callback) {
        this.filePathCallback = callback;
    }

    public void setFileChooserParams(WebChromeClient.FileChooserParams fileChooserParams) {
        this.fileChooserParams = fileChooserParams;
    }

    /**
     * Empty hook; subclasses override it to receive the chosen file's Uri.
     */
    protected void onFileChosen(final Uri uri) {

    }

    // 0: follow RemoteConfig, 1: allow, otherwise deny
    short universalFileAccessMode = 0;
    short fileUrlAccessMode = 0;
    short allowFileAccessMode = 0;

    @SuppressLint("SetJavaScriptEnabled")
    protected void configureWebSettings(WebSettings settings) {

        // Zoom is turned off entirely, so neither pinch nor the built-in controls can rescale the
        // page.
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
        //禁止保存表单
        settings.setSaveFormData(false);
        //禁止保存密码
        settings.setSavePassword(false);
        //允许访问文件
        settings.setAllowFileAccess(allowFileAccessMode == 0 ? RemoteConfig.allowFileAccess : allowFileAccessMode == 1);
        //自适应屏幕
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        //自动加载图片
        settings.setLoadsImagesAutomatically(true);
        //启用js
        settings.setJavaScriptEnabled(true);
        //支持通过JS打开新窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //启用localStorage and essionStorage
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        // Paths come from the application context, so they do not depend on which activity hosts
        // the page; the database lives under the app's database directory as "webview".
        settings.setDatabasePath(getContext().getApplicationContext().getDatabasePath("webview").getAbsolutePath());
        //启用webcache
        settings.setAppCacheEnabled(true);
        // App cache goes to a "webview" folder inside the app cache directory, for example
        // <cacheDir>/webview.
        settings.setAppCachePath(getContext().getApplicationContext().getCacheDir().getAbsolutePath() + File.separator + "webview");
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setGeolocationEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Same three-way rule as setAllowFileAccess above: mode 0 copies
            // RemoteConfig.allowFileAccessFromFileUrls, mode 1 gives true, and any other value,
            // such as 2, gives false.
            settings.setAllowFileAccessFromFileURLs(fileUrlAccessMode == 0 ? RemoteConfig.allowFileAccessFromFileUrls : fileUrlAccessMode == 1);
            // Universal access follows the same rule written as an if/else: 0 reads RemoteConfig,
            // and otherwise only 1 enables it.
            if (universalFileAccessMode == 0) {
                settings.setAllowUniversalAccessFromFileURLs(RemoteConfig.allowUniversalAccessFromFileUrls);
            } else {
                settings.setAllowUniversalAccessFromFileURLs(universalFileAccessMode == 1);
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and above, mixed http and https content loads in compatibility mode
            // instead of the platform's stricter default.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // The check is strictly above JELLY_BEAN, so this applies from API 17; any exception from
        // the call is swallowed so the rest of setup still counts as done.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            try {
                settings.setMediaPlaybackRequiresUserGesture(false);
            } catch (Exception ignored) {
            }
        }
    }

    public void setHostCallback(WebResourceListener l) {
        this.hostCallback = l;
    }

    public void setLoadListener(StringTransformer l) {
        this.loadListener = l;
    }

    public void setPageListener(WebViewHandler l) {
        this.pageListener = l;
    }

    public void setLifecycleListener(ErrorCallback l) {
        this.lifecycleListener = l;
    }

    abstract protected boolean handleView(View view);

    abstract boolean handleConsoleMessage(final ConsoleMessage msg);

    /**
     * Returns null when the view tree has no child with that id, since casting a null findViewById
     * result does not throw.
     */
    protected WebView findWebView(View view) {
        return (WebView) view.findViewById(Res.LayoutRes.layout_webview);
    }

    abstract protected void restoreState(Bundle saveInstanceState);

    abstract TitleBarController getTitleBarController();

    abstract void setWebViewConfig(WebViewConfig config);

    abstract void loadUrl(String url);

    @Override
    public boolean isUrlAccessible(final String url) {
        // The domain check is handed to UrlUtil.isDomainAllowed with the list
        // RemoteConfig.getValue returns for the "access_white" key, with
        // RemoteConfig.accessWhiteList passed alongside the key.
        return UrlUtil.isDomainAllowed(url, RemoteConfig.getValue("access_white", RemoteConfig.accessWhiteList));
    }

    @Override
    public void setUrl(final String url) {
        this.url = url;
    }

    /**
     * Page event hooks are no-ops here; subclasses override the ones they need.
     */
    protected void onPageStarted(final String url) {

    }

    protected void onPageFinished(final String url) {

    }

    protected void onReceivedError(final String description) {

    }

    @Override
    public Activity getActivity() {
        // Null when no ActivityHost was supplied, as happens when create received a non-Activity
        // context.
        return activityProvider != null ? activityProvider.getActivity() : null;
    }

    /**
     * Identity by default; subclasses may rewrite a URL before it is used.
     */
    protected String transformUrl(String originUrl) {
        return originUrl;
    }

    @Override
    public boolean isActivityAlive() {
        // getActivity may be null here, and ToastUtil decides what a null activity means for
        // liveness.
        return ToastUtil.isActivityAlive(getActivity());
    }

    @Override
    public int getTimeout() {
        return KnbManager.getTimeout();
    }

    @Override
    public void notifyError() {
        // Does nothing when no error listener has been assigned.
        if (errorListener != null) {
            errorListener.execute();
        }
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public String getAppVersion() {
        // Returns an empty string when there is no context, when the package lookup throws
        // anything (Throwable is caught), or when no package info comes back.
        if (context == null) return "";
        PackageInfo info = null;
        try {
            info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Throwable ignored) {
        }
        return info != null ? info.versionName : "";
    }

    @Override
    public String getAppPackageName() {
        return context == null ? "" : context.getPackageName();
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public TextView getTitleView() {
        return titleView;
    }

    @Override
    public FrameLayout getTopContainer() {
        return topContainer;
    }

    @Override
    public LinearLayout getBottomBar() {
        return bottomBar;
    }
}
