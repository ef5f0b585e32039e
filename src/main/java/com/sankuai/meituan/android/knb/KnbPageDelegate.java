/*
 * Public facade that lazily builds one BaseWebDelegate for its mode and forwards lifecycle, view,
 * state and listener calls to it. attach must come first: it applies and clears any pending
 * KnbPolicy, copies the nav-bar flag and stored listeners onto the delegate, restores the
 * arguments, runs setup, sets ready, and creates the UrlLoader and UiController. Most forwarding
 * methods use the delegate without a null check; handleActivityResult and UrlLoader.load skip a
 * null delegate. UiController hides the loading UI and applies a WebViewConfig, while UrlLoader
 * passes URLs to the delegate.
 */
package com.sankuai.meituan.android.knb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dianping.titans.ui.TitleBarController;
import com.dianping.titans.ui.WebViewConfig;
import com.sankuai.meituan.android.knb.listener.ErrorCallback;
import com.sankuai.meituan.android.knb.listener.StringTransformer;
import com.sankuai.meituan.android.knb.listener.WebViewHandler;
import com.sankuai.meituan.android.knb.delegate.WebResourceListener;

public final class KnbPageDelegate {

    /**
     * Default 0 makes BaseWebDelegate.create build a KNBWebFragment.
     */
    private int mode = 0;

    KnbPageDelegate() {

    }

    KnbPageDelegate(int mode) {
        this.mode = mode;
    }

    private BaseWebDelegate delegate;

    /**
     * Builds the delegate once and returns the same instance afterwards, even when a different
     * context is passed; if create returns null for a null context, the next call tries again.
     */
    private BaseWebDelegate getDelegate(Context context) {
        if (delegate == null) {
            delegate = BaseWebDelegate.create(context, mode);
        }
        return delegate;
    }

    private WebResourceListener hostCallback;
    private ErrorCallback lifecycleListener;
    /**
     * canLoad becomes delegate.ready after setup, and showNaviBar is copied to the delegate before
     * setup.
     */
    private boolean canLoad = true;
    private boolean showNaviBar = true;

    private void init(Context activity, Bundle arguments) {
        // A pending policy is applied once and then cleared in KnbManager, so the next page
        // created does not apply it again.
        KnbPolicy policy = KnbManager.getPolicy();
        if (policy != null) {
            policy.apply(activity);
            KnbManager.setPolicy(null);
        }
        delegate = getDelegate(activity);
        delegate.showNaviBar = showNaviBar;
        delegate.setHostCallback(hostCallback);
        delegate.setLifecycleListener(lifecycleListener);
        // Arguments are restored before setup so setup sees the restored state; ready is assigned
        // after setup, so canLoad wins over any value setup sets.
        delegate.restoreState(arguments);
        delegate.setup();
        delegate.ready = canLoad;
        // Both helpers stay null until attach has run, so getUiController and getUrlLoader return
        // null before that.
        urlLoader = new UrlLoader();
        uiController = new UiController();
    }

    public View createView(LayoutInflater inflater, ViewGroup container) {
        return delegate.createView(inflater, container);
    }

    public void start() {
        delegate.start();
    }

    public void handleActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (delegate != null) {
            delegate.handleActivityResult(requestCode, resultCode, data);
        }
    }

    public void handlePermissionResult(int requestCode, final String[] permissions, int[] grantResults) {
        delegate.handlePermissionResult(requestCode, permissions, grantResults);
    }

    @Deprecated
    public void attach(Activity activity, Bundle arguments) {
        init(activity, arguments);
    }

    public void saveState(Bundle outState) {
        delegate.saveState(outState);
    }

    public void setLoadListener(StringTransformer loadListener) {
        delegate.setLoadListener(loadListener);
    }

    public void setPageListener(WebViewHandler pageListener) {
        delegate.setPageListener(pageListener);
    }

    public void pause() {
        delegate.pause();
    }

    public void stop() {
        delegate.stop();
    }

    public void resume() {
        delegate.resume();
    }

    public void destroy() {
        delegate.destroy();
    }

    private UiController uiController;
    private UrlLoader urlLoader;

    public UiController getUiController() {
        return uiController;
    }

    public UrlLoader getUrlLoader() {
        return urlLoader;
    }

    public class UiController {
        public void dismissLoading() {
            // Marks the delegate hidden, hides the title bar when there is a controller, and hides
            // the logo only if it exists and is not already GONE.
            delegate.hidden = true;
            TitleBarController controller = delegate.getTitleBarController();
            if (controller != null) {
                controller.setTitleBarVisible(false);
            }
            if (delegate.logoView != null && delegate.logoView.getVisibility() != View.GONE) {
                delegate.logoView.setVisibility(View.GONE);
            }
        }

        /**
         * Passes the config straight to the delegate's setWebViewConfig.
         */
        public void setEventHandler(WebViewConfig listener) {
            delegate.setWebViewConfig(listener);
        }
    }

    public class UrlLoader {
        public void load(String url) {
            if (delegate != null) {
                delegate.loadUrl(url);
            }
        }
    }
}
