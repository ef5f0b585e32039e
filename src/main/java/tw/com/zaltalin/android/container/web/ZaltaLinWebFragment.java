/*
 * Hosts web pages inside the app's web container and decides what happens when a page navigates.
 * onCreate installs three things on the container's page delegate: the URL rewriter that adds
 * product and city parameters, a title bar configuration, and a page listener whose
 * shouldOverrideUrlLoading does the routing. That routing shows or hides the back button from the
 * disableback parameter, sends login and bind-phone URLs to native screens, and hands external
 * http(s) targets to the browser. It routes the app's own scheme either through the app router or
 * straight to an activity. The only state the listener writes back is backEnabled.
 */
package tw.com.zaltalin.android.container.web;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;

import com.dianping.titans.ui.ComplexButton;
import com.dianping.util.DisplayUtils;
import com.dianping.titans.ui.WebViewConfig;
import com.sankuai.meituan.android.knb.KnbFragment;
import com.sankuai.meituan.android.knb.KnbPageDelegate;
import com.sankuai.meituan.android.knb.listener.WebViewHandler;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import tw.com.zaltalin.android.custom.navigation.ZaltalinRouterKt;
import tw.com.zaltalin.android.custom.tracking.Logger;
import tw.com.zaltalin.ipeenapp.R;

public final class ZaltaLinWebFragment extends KnbFragment {
    public static final Companion companion = new Companion(null);
    /**
     * Together with the two paths, the host marks pages that are replaced by native screens. A
     * match needs both the host and the exact path.
     */
    private static String host = "www.foodguide.example";
    private static String loginPath = "/nostalgia/login";
    private static String bindPhonePath = "/nostalgia/bindphone";
    /**
     * Starts true and is set again on each intercepted navigation to match the back button's
     * visibility.
     */
    private boolean backEnabled = true;
    private HashMap viewCache;

    public final boolean isBackEnabled() {
        return this.backEnabled;
    }

    @Override
    public void onCreate(Bundle bundle) {
        // super.onCreate runs first. The delegate is null-checked at every use below.
        super.onCreate(bundle);
        KnbPageDelegate pageDelegate = delegate;
        if (pageDelegate != null) {
            // Every URL this page loads passes through the shared rewriter.
            pageDelegate.setLoadListener(ProductUrlProcessor.INSTANCE);
        }
        final WebViewConfig webViewConfig = new WebViewConfig();
        // The title bar is 56 dp tall, converted to pixels for the current activity.
        webViewConfig.setTitleBarHeight(DisplayUtils.dip2px(getActivity(), 56.0f));
        FragmentActivity activity = getActivity();
        // A detached fragment has no activity, so throwNpe throws a NullPointerException here
        // before the title widget is built.
        if (activity == null) {
            Intrinsics.throwNpe();
        }
        // The listener below reaches the back button through this widget's leftButton, so both use
        // the same config object.
        webViewConfig.setTitleBarWidget(new WebTitleView(activity));
        webViewConfig.setBackIconRes(R.drawable.arrow_left);
        webViewConfig.setBackTextIconRes(R.drawable.arrow_left);
        webViewConfig.setCloseIconRes(R.drawable.btn_web_close_gray);
        KnbPageDelegate pageDelegate2 = delegate;
        if (pageDelegate2 != null) {
            KnbPageDelegate.UiController uiController = pageDelegate2.getUiController();
            if (uiController != null) {
                // The icons and title bar set above are applied through this handler only when a
                // UI controller exists.
                uiController.setEventHandler(webViewConfig);
            }
        }
        KnbPageDelegate pageDelegate3 = delegate;
        if (pageDelegate3 != null) {
            // The error, SSL, page-start and page-finish callbacks are empty; only
            // shouldOverrideUrlLoading has any effect.
            pageDelegate3.setPageListener(new WebViewHandler() {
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
                public boolean shouldOverrideUrlLoading(String url) {
                    // A null or empty URL is not intercepted and returns false.
                    if (url != null && url.length() != 0) {
                        Uri uri = Uri.parse(url);
                        String packageName = null;
                        Intent intent;
                        try {
                            // Pages can hide the back button with disableback=1
                            if (Intrinsics.areEqual("1", uri.getQueryParameter("disableback"))) {
                                ComplexButton backButton = webViewConfig.getTitleBarWidget().leftButton;
                                backButton.setVisibility(View.GONE);
                                access$setBackEnabled$p(ZaltaLinWebFragment.this, false);
                            } else {
                                // Any other value, including a missing parameter, shows the button
                                // and enables back again, so the state follows each new URL.
                                ComplexButton backButton = webViewConfig.getTitleBarWidget().leftButton;
                                backButton.setVisibility(View.VISIBLE);
                                access$setBackEnabled$p(ZaltaLinWebFragment.this, true);
                            }
                            // Login and bind-phone pages open the native screens instead
                            if (Intrinsics.areEqual(uri.getHost(), ZaltaLinWebFragment.companion.getHost())
                                    && Intrinsics.areEqual(uri.getPath(), ZaltaLinWebFragment.companion.getLoginPath())) {
                                // Returning true after opening the native welcome page stops the
                                // login URL from loading in the web view.
                                FragmentActivity fragmentActivity = ZaltaLinWebFragment.this.getActivity();
                                if (fragmentActivity != null) {
                                    ZaltalinRouterKt.openWelcomePage(fragmentActivity);
                                }
                                return true;
                            }
                            if (Intrinsics.areEqual(uri.getHost(), ZaltaLinWebFragment.companion.getHost())
                                    && Intrinsics.areEqual(uri.getPath(), ZaltaLinWebFragment.companion.getBindPhonePath())) {
                                FragmentActivity fragmentActivity = ZaltaLinWebFragment.this.getActivity();
                                if (fragmentActivity != null) {
                                    // Opens the native change-mobile screen; returning true keeps
                                    // the bind-phone page from loading.
                                    ZaltalinRouterKt.openChangeMobile$default(fragmentActivity, null, 1, null);
                                }
                                return true;
                            }
                            // Any other scheme, such as a plain http or https page, is left for
                            // the web view to load.
                            if (!Intrinsics.areEqual(uri.getScheme(), "foodguide")) {
                                return false;
                            }
                            // External http(s) links are handed to the system browser
                            if (Intrinsics.areEqual(uri.getHost(), "app.foodguide.example")
                                    && Intrinsics.areEqual(uri.getPath(), "/external/web")) {
                                String target = uri.getQueryParameter("url");
                                // A missing url parameter makes startsWith throw, and the catch
                                // below turns that into false. Targets that are not http or https
                                // also return false.
                                if (!target.startsWith("http://") && !target.startsWith("https://")) {
                                    return false;
                                }
                                Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(target));
                                ZaltaLinWebFragment.this.startActivity(viewIntent);
                                return true;
                            }
                            // Any other URL on the app's scheme becomes a VIEW intent for the
                            // second stage below.
                            intent = new Intent("android.intent.action.VIEW", uri);
                        } catch (Exception e) {
                            Logger.log(e.toString());
                            return false;
                        }
                        try {
                            // Because && binds tighter than ||, the test below passes in two
                            // cases: the SDK is 25 or higher and the scheme is one of the two
                            // listed, or the URI is hierarchical and has _knbopeninapp=1. The
                            // isHierarchical check comes first because getQueryParameter throws on
                            // opaque URIs.
                            String scheme = uri.getScheme();
                            // Meituan schemes and _knbopeninapp=1 links are kept inside this app
                            if (Build.VERSION.SDK_INT >= 25 && (Intrinsics.areEqual("imeituan", scheme)
                                    || Intrinsics.areEqual("meituanpayment", scheme)) || uri.isHierarchical()
                                    && Intrinsics.areEqual("1", uri.getQueryParameter("_knbopeninapp"))) {
                                Context context = ZaltaLinWebFragment.this.getContext();
                                if (context != null) {
                                    packageName = context.getPackageName();
                                }
                                // setPackage limits the intent to this app's own package. It is
                                // skipped when no context is attached.
                                if (!TextUtils.isEmpty(packageName)) {
                                    intent.setPackage(packageName);
                                }
                            }
                            // A listed scheme, or a hierarchical URI with noresult=1, starts the
                            // intent built above directly. Every other URI goes through the app
                            // router.
                            if (!Intrinsics.areEqual("tel", scheme) && !Intrinsics.areEqual("geo", scheme)
                                    && !Intrinsics.areEqual("mailto", scheme) && (!uri.isHierarchical()
                                    || !Intrinsics.areEqual("1", uri.getQueryParameter("noresult")))) {
                                Context context = ZaltaLinWebFragment.this.getContext();
                                if (context != null) {
                                    ZaltalinRouterKt.openUri(context, uri, 0, 110);
                                }
                            } else {
                                ZaltaLinWebFragment.this.startActivity(intent);
                            }
                        } catch (Throwable e) {
                            // Failures to launch the target are ignored
                        }
                        // The method returns true whether the launch succeeds or throws, so the
                        // web view never loads these app-scheme URLs itself.
                        return true;
                    }
                    return false;
                }

                @Override
                public void onPageFinished(String url) {
                }
            });
        }
    }

    public void clearCache() {
        // A null map means nothing was cached, so there is nothing to clear.
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onDestroyView() {
        // The cache is cleared after the base class has torn down the view.
        super.onDestroyView();
        clearCache();
    }

    public static final class Companion {
        private Companion() {
        }

        public final String getHost() {
            return ZaltaLinWebFragment.host;
        }

        public final String getLoginPath() {
            return ZaltaLinWebFragment.loginPath;
        }

        public final String getBindPhonePath() {
            return ZaltaLinWebFragment.bindPhonePath;
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * These static accessors expose the private fields to outside callers, while the companion
     * getters read the fields directly.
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
     * The anonymous page listener sets the back flag through this accessor.
     */
    public static final void access$setBackEnabled$p(ZaltaLinWebFragment fragment, boolean enabled) {
        fragment.backEnabled = enabled;
    }
}
