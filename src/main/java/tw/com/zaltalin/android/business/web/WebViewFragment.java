/*
 * Shows a web feed in a tab built on the web container fragment. The page URL comes from
 * ExploreRepo, or from a default chosen by build type, and is loaded the first time the tab
 * becomes visible and again on every city change or login status event. onCreate sets up the title
 * bar, hooks UrlParamsAppender into loading, and installs a page listener that routes special
 * links. Login and bind-phone pages on the app host open native screens, while links in the app's
 * own scheme go to an external browser, a direct intent or the app router. firstLaunch is saved so
 * that a restored fragment does not reload by itself.
 */
package tw.com.zaltalin.android.business.web;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;

import com.dianping.titans.ui.ComplexButton;
import com.zaltalin.android.nethawk.bean.ZaltalinCity;
import com.dianping.titans.ui.WebViewConfig;
import com.sankuai.meituan.android.knb.KnbFragment;
import com.sankuai.meituan.android.knb.KnbPageDelegate;
import com.sankuai.meituan.android.knb.listener.WebViewHandler;

import rx.Subscription;

import java.util.HashMap;

import tw.com.zaltalin.android.base.AppInfo;
import tw.com.zaltalin.android.base.MainBoard;
import tw.com.zaltalin.android.container.web.WebTitleView;
import tw.com.zaltalin.android.custom.city.CityManager;
import tw.com.zaltalin.android.custom.navigation.ZaltalinRouterKt;
import tw.com.zaltalin.android.custom.tracking.DisplayUtil;
import tw.com.zaltalin.android.custom.tracking.Logger;

public final class WebViewFragment extends KnbFragment implements CityManager.CitySwitchListener {

    /**
     * Host and paths intercepted by the page listener, compared exactly against the parsed host
     * and path.
     */
    private static String host = "www.sampleapp.example";
    private static String loginPath = "/nostalgia/login";
    private static String bindPhonePath = "/nostalgia/bindphone";
    public static final Companion Companion = new Companion();
    /**
     * Set from the disableback parameter of each non-empty URL the listener sees.
     */
    private boolean backEnabled = true;
    /**
     * True until the feed has been loaded once. It gates loadFeedPage and is carried across
     * re-creation in the saved state.
     */
    private boolean firstLaunch = true;
    /**
     * Held from onCreate until onDestroy.
     */
    private Subscription loginStatusSubscription;
    private HashMap _$_findViewCache;

    /**
     * The condition reduces to firstLaunch || force. Visibility passes false and loads only once;
     * city and login events pass true and always reload. For example: shown for the first time, it
     * loads and the flag clears; shown again, nothing happens; then the city changes, and it
     * loads. A saved URL wins, and an empty one falls back to the test or production feed
     * depending on the build.
     */
    private final void loadFeedPage(boolean force) {
        if (this.firstLaunch || (!this.firstLaunch && force)) {
            String exploreTabUrl = ExploreRepo.Companion.getInstance().getExploreTabUrl();
            if (exploreTabUrl.length() == 0) {
                exploreTabUrl = AppInfo.INSTANCE.isDebugBuild() ? "https://m-test.sampleapp.example/feed" : "https://m.sampleapp.example/feed";
            }

            this.loadUrl(exploreTabUrl);
            this.firstLaunch = false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the flag saved in onSaveInstanceState(). A bundle without the key counts as already launched,
            // so no first-time load follows.
            this.firstLaunch = savedInstanceState.getBoolean("isFirstLaunch", false);
        }

        // The delegate comes from the container fragment. Every use of it below is guarded, so
        // when it is null the listener and title bar hookup are skipped.
        KnbPageDelegate delegate = this.delegate;
        if (delegate != null) {
            delegate.setLoadListener(UrlParamsAppender.INSTANCE);
        }

        final WebViewConfig uiManager = new WebViewConfig();
        uiManager.setTitleBarHeight(DisplayUtil.Companion.dpToPx((Context) this.getActivity(), 56.0F));
        android.support.v4.app.FragmentActivity activity = this.getActivity();
        // Fails at once when the fragment has no activity, since the title view needs a Context.
        if (activity == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
        }

        Context context = (Context) activity;
        uiManager.setTitleBarWidget(new WebTitleView(context));
        uiManager.setBackIconRes(tw.com.zaltalin.ipeenapp.R.drawable.arrow_left);
        uiManager.setBackTextIconRes(tw.com.zaltalin.ipeenapp.R.drawable.arrow_left);
        uiManager.setCloseIconRes(tw.com.zaltalin.ipeenapp.R.drawable.btn_web_close_gray);
        if (delegate != null) {
            KnbPageDelegate.UiController uiController = delegate.getUiController();
            if (uiController != null) {
                // The config is registered as the UI event handler only after its title widget and
                // icons are set.
                uiController.setEventHandler(uiManager);
            }
        }

        if (delegate != null) {
            KnbPageDelegate.UiController uiController = delegate.getUiController();
            if (uiController != null) {
                uiController.dismissLoading();
            }
        }

        if (delegate != null) {
            WebViewHandler pageListener = new WebViewHandler() {
                @Override
                public void onReceivedError(int errorCode, String description, String failingUrl) {
                }

                @Override
                public void onReceivedSslError(SslErrorHandler handler, SslError error) {
                }

                @Override
                public void onPageStarted(String url, Bitmap favicon) {
                }

                @Override
                public boolean shouldOverrideUrlLoading(String urlString) {
                    CharSequence sequence = (CharSequence) urlString;
                    // A null or empty URL returns false, which leaves the load to the web view.
                    if (sequence != null && sequence.length() != 0) {
                        Uri uri = Uri.parse(urlString);
                        String packageName = null;
                        Intent intent;
                        try {
                            // Every non-empty URL resets the back button. disableback=1 hides it
                            // (8 is GONE); any other value, or no value, shows it (0 is VISIBLE).
                            if (kotlin.jvm.internal.Intrinsics.areEqual("1", (Object) uri.getQueryParameter("disableback"))) {
                                ComplexButton backButton = uiManager.getTitleBarWidget().leftButton;
                                backButton.setVisibility(8);
                                WebViewFragment.this.backEnabled = false;
                            } else {
                                ComplexButton backButton = uiManager.getTitleBarWidget().leftButton;
                                backButton.setVisibility(0);
                                WebViewFragment.this.backEnabled = true;
                            }

                            // The login page on the app host opens the native welcome screen
                            // instead. Returning true stops the web load even when no activity is
                            // attached.
                            if (kotlin.jvm.internal.Intrinsics.areEqual((Object) uri.getHost(), (Object) WebViewFragment.Companion.getHost()) && kotlin.jvm.internal.Intrinsics.areEqual((Object) uri.getPath(), (Object) WebViewFragment.Companion.getLoginPath())) {
                                android.support.v4.app.FragmentActivity hostActivity = WebViewFragment.this.getActivity();
                                if (hostActivity != null) {
                                    ZaltalinRouterKt.openWelcomePage((Context) hostActivity);
                                }
                                return true;
                            }

                            // The bind-phone page likewise opens the native change-mobile screen
                            // instead.
                            if (kotlin.jvm.internal.Intrinsics.areEqual((Object) uri.getHost(), (Object) WebViewFragment.Companion.getHost()) && kotlin.jvm.internal.Intrinsics.areEqual((Object) uri.getPath(), (Object) WebViewFragment.Companion.getBindPhonePath())) {
                                android.support.v4.app.FragmentActivity hostActivity = WebViewFragment.this.getActivity();
                                if (hostActivity != null) {
                                    ZaltalinRouterKt.openChangeMobile$default((Context) hostActivity, (kotlin.jvm.functions.Function0) null, 1, (Object) null);
                                }
                                return true;
                            }

                            // Any link outside the app's own scheme is left for the web view to
                            // load.
                            if (!kotlin.jvm.internal.Intrinsics.areEqual((Object) uri.getScheme(), (Object) "sampleapp")) {
                                return false;
                            }

                            if (kotlin.jvm.internal.Intrinsics.areEqual((Object) uri.getHost(), (Object) "link.sampleapp.example") && kotlin.jvm.internal.Intrinsics.areEqual((Object) uri.getPath(), (Object) "/external/web")) {
                                String target = uri.getQueryParameter("url");
                                if (kotlin.text.StringsKt.startsWith(target, "http://", false) || kotlin.text.StringsKt.startsWith(target, "https://", false)) {
                                    Intent externalIntent = new Intent("android.intent.action.VIEW", Uri.parse(target));
                                    WebViewFragment.this.startActivity(externalIntent);
                                    return true;
                                }

                                return false;
                            }

                            // The remaining app-scheme URIs become a VIEW intent. Any exception up
                            // to this point is logged and returns false.
                            intent = new Intent("android.intent.action.VIEW", uri);
                        } catch (Exception e) {
                            Logger.error$default(e.toString(), null, 2, (Object) null);
                            return false;
                        }

                        try {
                            String scheme = uri.getScheme();
                            // Some schemes are kept inside this app instead of being resolved by other apps
                            if (Build.VERSION.SDK_INT >= 25 && (kotlin.jvm.internal.Intrinsics.areEqual("imeituan", (Object) scheme) || kotlin.jvm.internal.Intrinsics.areEqual("meituanpayment", (Object) scheme))
                                    || uri.isHierarchical() && kotlin.jvm.internal.Intrinsics.areEqual("1", (Object) uri.getQueryParameter("_knbopeninapp"))) {
                                // On API 25 or later, for the two listed schemes, or for any
                                // hierarchical URI with _knbopeninapp=1, the intent is pinned to
                                // this app's package. This only happens when a context and package
                                // name are available.
                                Context appContext = WebViewFragment.this.getContext();
                                if (appContext != null) {
                                    packageName = appContext.getPackageName();
                                }

                                if (!TextUtils.isEmpty((CharSequence) packageName)) {
                                    intent.setPackage(packageName);
                                }
                            }

                            // tel, geo and mailto links, and hierarchical URIs with noresult=1,
                            // start the intent directly. Everything else goes through the app
                            // router. Errors here are swallowed, and the URL still counts as
                            // handled.
                            if (!kotlin.jvm.internal.Intrinsics.areEqual("tel", (Object) scheme) && !kotlin.jvm.internal.Intrinsics.areEqual("geo", (Object) scheme) && !kotlin.jvm.internal.Intrinsics.areEqual("mailto", (Object) scheme) && (!uri.isHierarchical() || !kotlin.jvm.internal.Intrinsics.areEqual("1", (Object) uri.getQueryParameter("noresult")))) {
                                Context appContext = WebViewFragment.this.getContext();
                                if (appContext != null) {
                                    ZaltalinRouterKt.openUri$default(appContext, uri, 0, 110, 2, (Object) null);
                                }
                            } else {
                                WebViewFragment.this.startActivity(intent);
                            }
                        } catch (Throwable ignored) {
                        }

                        return true;
                    }

                    return false;
                }

                @Override
                public void onPageFinished(String url) {
                }
            };
            delegate.setPageListener(pageListener);
        }

        // This listener is removed again in onDestroy().
        CityManager.Companion.getInstance().addCitySwitchListener((CityManager.CitySwitchListener) this);
        // Every login status event forces a feed reload. The subscription is released in onDestroy().
        this.loginStatusSubscription = MainBoard.INSTANCE.observeLoginStatus().observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1() {
            public final void onLoginStatusChanged(MainBoard.LoginStatus status) {
                WebViewFragment.this.loadFeedPage(true);
            }

            @Override
            public void call(Object o) {
                onLoginStatusChanged((MainBoard.LoginStatus) o);
            }
        });
    }

    /**
     * Called on view teardown; a null cache is left alone.
     */
    public void clearCache() {
        if (this._$_findViewCache != null) {
            this._$_findViewCache.clear();
        }

    }

    /**
     * Does nothing when either the delegate or its URL loader is missing.
     */
    public final void loadUrl(String url) {
        KnbPageDelegate delegate = this.delegate;
        if (delegate != null) {
            KnbPageDelegate.UrlLoader urlLoader = delegate.getUrlLoader();
            if (urlLoader != null) {
                urlLoader.load(url);
            }
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isFirstLaunch", this.firstLaunch);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only becoming visible can trigger the first feed load.
        if (isVisibleToUser) {
            this.loadFeedPage(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearCache();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Subscription subscription = this.loginStatusSubscription;
        subscription.unsubscribe();
        // Unregistered after unsubscribing, so neither source can reload the feed once the
        // fragment is destroyed.
        CityManager.Companion.getInstance().removeCitySwitchListener((CityManager.CitySwitchListener) this);
    }

    @Override
    public void onCityChanged(ZaltalinCity zaltalinCity) {
        // Forces a reload. If the tab has not been shown yet, this also serves as its first load.
        this.loadFeedPage(true);
    }

    public static final void access$setBackEnabled$p(WebViewFragment fragment, boolean backEnabled) {
        fragment.backEnabled = backEnabled;
    }

    public static final void access$loadFeedPage(WebViewFragment fragment, boolean force) {
        fragment.loadFeedPage(force);
    }

    /**
     * These static bridges let Companion read the private static fields.
     */
    public static final String access$getHost$cp() {
        return host;
    }

    public static final String access$getLoginPath$cp() {
        return loginPath;
    }

    public static final String access$getBindPhonePath$cp() {
        return bindPhonePath;
    }

    /**
     * Gives the page listener the host and paths it intercepts.
     */
    public static final class Companion {
        public final String getHost() {
            return WebViewFragment.access$getHost$cp();
        }

        public final String getLoginPath() {
            return WebViewFragment.access$getLoginPath$cp();
        }

        public final String getBindPhonePath() {
            return WebViewFragment.access$getBindPhonePath$cp();
        }

        private Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }
}
