/*
 * Hosts a React Native page in an activity. It builds a vertical layout holding a progress view
 * and an MRNRootView, optionally adds a toolbar, and forwards lifecycle, back, key, new-intent,
 * result and permission events to an ActivityDelegate, which receives this activity as its
 * container callbacks. The delegate's page config decides the component name, bundle name, title,
 * toolbar visibility and status bar style, so any method that reads it needs onCreate to have run
 * first. The activity also answers the delegate's container questions: launch options from intent
 * extras and the URI query, the progress and error views, and packages found through ServiceLoader
 * by entry name. Render callbacks and a delayed task after the React context is ready show and
 * hide the progress view.
 */
package com.meituan.android.mrn.container;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.react.MRNRootView;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.meituan.android.common.logfilter.FlyGate;
import com.meituan.android.mrn.R;
import com.meituan.android.mrn.engine.MRNInstance;
import com.meituan.android.mrn.packages.PackageListProvider;
import com.meituan.android.mrn.utils.StatusBarUtils;
import com.sankuai.meituan.serviceloader.ServiceLoader;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * MRN的base容器实现
 */
@SuppressLint("Registered")
public class MRNBaseActivity extends ReactBaseActivity implements MRNRootView.a_2,
        DefaultHardwareBackBtnHandler, PermissionAwareActivity, MRNContainerCallbacks {

    /**
     * Created in onCreate and set to null in releaseViews. Methods that dereference it throw
     * NullPointerException before onCreate or after onDestroy.
     */
    private ActivityDelegate delegate;

    protected MRNRootView rootView;
    private View progressView;
    private View errorView;
    protected LinearLayout rootLayout;
    protected Toolbar toolbar;
    /**
     * Bound to the main looper, so the delayed progress hiding touches views on the UI thread.
     */
    private Handler handler;

    /**
     * Held weakly so the activity does not keep the listener in memory. Only the most recent
     * request's listener is kept.
     */
    private WeakReference<PermissionListener> permissionCallback;

    /**
     * Inflates the toolbar container, fills the toolbar with the custom or default content layout,
     * sets the title, inserts the container above the page content and makes it the support action
     * bar with the default back icon. The immersive status bar setting applies even when the
     * toolbar is hidden.
     */
    private void initToolbar(boolean isToolbarHidden) {
        if (!isToolbarHidden) {
            View toolbarContainer = View.inflate(this, R.layout.mrn_common_base_toolbar, null);
            toolbar = (Toolbar) toolbarContainer.findViewById(R.id.toolbar);
            // The toolbar's own title is set to a single space; the page title is written to the
            // title view of the inflated layout by setTitle below.
            toolbar.setTitle(" ");
            int customToolbarLayout = getCustomToolbarLayout();
            // A value of 0 means no custom layout, so the default toolbar content is used.
            if (customToolbarLayout == 0 || toolbar == null) {
                customToolbarLayout = R.layout.mrn_common_default_toolbar;
            }
            View.inflate(this, customToolbarLayout, toolbar);
            String defaultTitle = getDefaultTitle();
            // The overridden setTitle only writes when no custom layout is used, so with a custom
            // layout this call has no effect.
            setTitle(defaultTitle);
            // Index 0 puts the toolbar before the inflated root content in the vertical layout.
            rootLayout.addView(toolbarContainer, 0);
            setSupportActionBar(toolbar);
            resetNavigationIcon();
        }
        //沉浸式状态栏
        if (isImmersiveStatusBar()) {
            StatusBarUtils.setStatusBarFontDark(this, true);
        }
    }

    /**
     * Returns an empty string when the delegate or its config is missing, and getPackages treats
     * that as having no entry.
     */
    private String getEntryName() {
        if (delegate == null) {
            return "";
        } else {
            return delegate.getPageConfig() == null ? "" : delegate.getPageConfig().getEntryName();
        }
    }

    private View createRootLayout() {
        rootLayout = new LinearLayout(this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(layoutParams);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        // The inflated layout must contain mrn_progress_view and mrn_root_view, which onCreate
        // looks up by id.
        View.inflate(this, R.layout.mrn_common_root_layout, rootLayout);
        return rootLayout;
    }

    /**
     * Runs after delegate.onDestroy. It detaches child views and drops the references, including
     * the delegate, so later delegate calls would fail.
     */
    private void releaseViews() {
        if (rootView != null) {
            rootView.removeAllViews();
        }

        if (rootLayout != null) {
            rootLayout.removeAllViews();
        }

        progressView = null;
        errorView = null;
        rootView = null;
        delegate = null;
    }

    @Override
    public void onReactContextReady(ReactContext reactContext) {
        // Hides the progress view 500 ms after the context is ready. The null check covers a run
        // after releaseViews has already cleared the view.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getProgressView() != null) {
                    getProgressView().setVisibility(View.GONE);
                }
            }
        }, 500);
    }

    @Override
    public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
        // Replaces any earlier listener, so only the latest request's listener is notified.
        permissionCallback = new WeakReference<>(listener);
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }

    @Override
    public DefaultHardwareBackBtnHandler getBackButtonHandler() {
        return this;
    }

    @Override
    public String getMainComponentName() {
        // Needs a non-null delegate, and returns an empty string when there is no page config.
        return delegate.getPageConfig() == null ? "" : delegate.getPageConfig().getComponentName();
    }

    @Override
    public String getBundleName() {
        return delegate.getPageConfig() == null ? "" : delegate.getPageConfig().getBundleName();
    }

    /**
     * Copies intent extras of the listed simple types and drops all other types and empty keys.
     * Float and Long are widened to double and Short to int. URI query parameters are then added
     * as strings and replace extras with the same key. For example, extra id=5L plus data ?id=9
     * gives id="9".
     */
    @Override
    public Bundle getLaunchOptions() {
        Intent intent = getIntent();
        if (intent == null) {
            return null;
        }
        Bundle launchOptions = new Bundle();
        if (intent.getExtras() != null) {
            for (String key : intent.getExtras().keySet()) {
                if (!TextUtils.isEmpty(key)) {
                    Object value = intent.getExtras().get(key);
                    if (value instanceof Integer) {
                        launchOptions.putInt(key, (Integer) value);
                    } else if (value instanceof Double) {
                        launchOptions.putDouble(key, (Double) value);
                    } else if (value instanceof Float) {
                        launchOptions.putDouble(key, (Float) value);
                    } else if (value instanceof Long) {
                        launchOptions.putDouble(key, (Long) value);
                    } else if (value instanceof String) {
                        launchOptions.putString(key, (String) value);
                    } else if (value instanceof Short) {
                        launchOptions.putInt(key, (Short) value);
                    } else if (value instanceof Boolean) {
                        launchOptions.putBoolean(key, (Boolean) value);
                    }
                }
            }
        }

        Uri uri = intent.getData();
        if (uri != null) {
            // For a parameter that appears more than once, getQueryParameter returns only the
            // first value.
            for (String key : uri.getQueryParameterNames()) {
                launchOptions.putString(key, uri.getQueryParameter(key));
            }
        }
        return launchOptions;
    }

    @Override
    public void showProgress() {
        if (getProgressView() != null) {
            getProgressView().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View getProgressView() {
        return progressView;
    }

    @Override
    public View getErrorView() {
        return errorView;
    }

    /**
     * An override point for a different delegate. It is called once in onCreate, after the views
     * exist.
     */
    protected ActivityDelegate createDelegate() {
        return new ActivityDelegate(this, this);
    }

    public ReactInstanceManager getReactInstanceManager() {
        return delegate.getReactInstanceManager();
    }

    protected int getToolbarStyle() {
        return R.style.Mrn_CommonToolBarStyle;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        delegate.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The delegate gets the first chance and returns true when it has consumed the press.
        if (!delegate.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The theme is set before super.onCreate so it applies to the views created afterwards. A
        // value of 0 or less keeps the manifest theme.
        if (getToolbarStyle() > 0) {
            setTheme(getToolbarStyle());
        }

        super.onCreate(savedInstanceState);

        setContentView(createRootLayout());
        progressView = findViewById(R.id.mrn_progress_view);
        errorView = View.inflate(this, R.layout.mrn_common_error_layout, null);
        // The cast needs an MRNRootView with this id in the root layout. Its render callbacks
        // arrive at v_ and w_.
        rootView = (MRNRootView) findViewById(R.id.mrn_root_view);
        rootView.setRenderCallback(this);
        handler = new Handler(Looper.getMainLooper());
        // Created after the views but before initToolbar, because isToolbarHidden and the title
        // read the delegate's page config.
        delegate = createDelegate();
        initToolbar(isToolbarHidden());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        delegate.onDestroy();
        // Views are released only after the delegate has been destroyed.
        releaseViews();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Short-circuits, so the default handling runs only when the delegate returns false.
        return delegate.onKeyUp(keyCode, event) || super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        if (!delegate.onNewIntent(intent)) {
            super.onNewIntent(intent);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        delegate.onPause();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        delegate.onPostCreate(savedInstanceState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The listener may already have been collected, in which case only the delegate is
        // notified.
        if (permissionCallback != null && permissionCallback.get() != null) {
            permissionCallback.get().onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        delegate.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        delegate.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        delegate.onStop();
    }

    @Override
    public ReactRootView getRootView() {
        return rootView;
    }

    protected int getCustomToolbarLayout() {
        return 0;
    }

    public void resetNavigationIcon() {
        // 0 selects the default back arrow in setNavigationIcon.
        setNavigationIcon(0);
    }

    /**
     * Does nothing unless an action bar exists, which is the case only after initToolbar has
     * installed a visible toolbar.
     */
    @SuppressLint("RestrictedApi")
    public void setNavigationIcon(int navIcon) {
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayShowHomeEnabled(true);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setHomeButtonEnabled(true);
            if (navIcon != 0) {
                toolbar.setNavigationIcon(navIcon);
            } else {
                toolbar.setNavigationIcon(R.drawable.mrn_ic_back_arrow);
            }
        }
    }

    public boolean isToolbarHidden() {
        // A page without config counts as having no toolbar.
        return delegate.getPageConfig() == null || delegate.getPageConfig().isToolbarHidden();
    }

    public boolean isImmersiveStatusBar() {
        return delegate.getPageConfig() != null && delegate.getPageConfig().isImmersiveStatusBar();
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // Called when JavaScript does not handle back, and simply closes the activity.
        finish();
    }

    @Override
    public void setTitle(int resId) {
        setTitle(getResources().getString(resId));
    }

    @Override
    public void setTitle(CharSequence title) {
        // Only the default toolbar layout is written to, through its view with id title; with a
        // custom layout the title is ignored.
        if (toolbar != null && getCustomToolbarLayout() == 0) {
            TextView titleTextView = (TextView) toolbar.findViewById(R.id.title);
            titleTextView.setText(title);
        }
    }

    @Override
    public void setTitleColor(int color) {
        if (toolbar != null && getCustomToolbarLayout() == 0) {
            TextView titleTextView = (TextView) toolbar.findViewById(R.id.title);
            // color is a color resource id, resolved here rather than used as an ARGB value.
            titleTextView.setTextColor(getResources().getColor(color));
        }
    }

    public String getDefaultTitle() {
        return delegate.getPageConfig() == null ? "" : delegate.getPageConfig().getTitle();
    }

    @Override
    public boolean isNavigationEnabled() {
        return true;
    }

    public ActivityDelegate getActivityDelegate() {
        return delegate;
    }

    /**
     * Loads the PackageListProvider implementations registered under the entry name and returns
     * the first one's packages. It returns null and logs the reason when the entry name is empty
     * or ServiceLoader is not initialized, or logs the exception when the lookup throws; it
     * returns null without logging when no provider is found.
     */
    @Override
    public List<ReactPackage> getPackages() {
        String entryName = getEntryName();
        try {
            if (!TextUtils.isEmpty(entryName)) {
                if (ServiceLoader.isInitialized()) {
                    List<PackageListProvider> list = ServiceLoader.load(PackageListProvider.class, entryName);
                    if (list != null && !list.isEmpty() && list.get(0) != null) {
                        return list.get(0).getPackages();
                    }
                } else {
                    FlyGate.logInfoMsg("rn_get_packages", "ServiceLoader尚未初始化, entryName: " + entryName);
                }
            } else {
                FlyGate.logInfoMsg("rn_get_packages", "entryName为空, mDelegate:" + ((delegate != null) ? "不为空" : "为空"));
            }
        } catch (Exception e) {
            FlyGate.logInfoMsg("rn_get_packages", "exception: " + e.getMessage() + "  entryName:" + entryName);
        }
        return null;
    }

    public MRNInstance getEngine() {
        return getActivityDelegate().getMRNInstance();
    }

    /**
     * Hides the progress view unless the engine's loading state asks for the view to stay visible.
     */
    @Override
    public void v_() {
        if (getProgressView() != null) {
            if (getEngine() == null
                    || getEngine().loadingState == null
                    || !getEngine().loadingState.keepProgressVisible) {
                getProgressView().setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void w_() {
        // Shows the progress view again; v_ decides later whether to hide it.
        if (getProgressView() != null) {
            getProgressView().setVisibility(View.VISIBLE);
        }
    }
}
