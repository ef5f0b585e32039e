// Stand-in for MRN's screen delegate, the JS engine's host: it reads the page from the route
// (mrn_biz, mrn_entry, mrn_component), starts an engine instance with the screen's packages and passes
// the screen's life cycle to its React context. No JS bundle runs here, so no ReactInstanceManager exists.
package com.meituan.android.mrn.container;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;

import com.facebook.react.ReactInstanceManager;
import com.meituan.android.mrn.engine.BundleManager;
import com.meituan.android.mrn.engine.BundleMeta;
import com.meituan.android.mrn.engine.MRNInstance;

public class ActivityDelegate {
    private final Activity activity;
    private final MRNContainerCallbacks callbacks;
    private final PageConfig pageConfig;
    private MRNInstance instance;

    public ActivityDelegate(Activity activity, MRNContainerCallbacks callbacks) {
        this.activity = activity;
        this.callbacks = callbacks;
        Uri uri = activity.getIntent() == null ? null : activity.getIntent().getData();
        this.pageConfig = uri == null || uri.getQueryParameter("mrn_entry") == null ? null : new PageConfig(uri);
    }

    public PageConfig getPageConfig() {
        return pageConfig;
    }

    public ReactInstanceManager getReactInstanceManager() {
        return null;
    }

    public MRNInstance getMRNInstance() {
        return instance;
    }

    /** The bundle that the screen's instance runs, null before the instance starts. */
    public BundleMeta getBundle() {
        return instance == null ? null : instance.bundleMeta;
    }

    /** No JS runs here, so there is no developer support to turn on. */
    public void setDebugMode(boolean debugMode) {
    }

    public void onPostCreate(Bundle savedInstanceState) {
        BundleMeta bundle = new BundleMeta();
        bundle.name = callbacks.getBundleName();
        if (pageConfig != null) {
            bundle.biz = pageConfig.getBiz();
            bundle.entry = pageConfig.getEntryName();
        }
        instance = new MRNInstance(activity, bundle, callbacks.getPackages());
        BundleManager.getInstance().setCurrentInstance(instance);
        callbacks.onReactContextReady(instance.getReactContext());
    }

    public void onResume() {
        if (instance != null) {
            BundleManager.getInstance().setCurrentInstance(instance);
            instance.getReactContext().onHostResume(activity);
        }
    }

    public void onPause() {
        if (instance != null) {
            instance.getReactContext().onHostPause();
        }
    }

    public void onStop() {
    }

    public void onDestroy() {
        if (instance != null) {
            instance.destroy();
            if (BundleManager.getInstance().getCurrentInstance() == instance) {
                BundleManager.getInstance().setCurrentInstance(null);
            }
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (instance != null) {
            instance.getReactContext().onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    /** With no JS to handle back, the screen's own back runs. */
    public boolean onBackPressed() {
        return false;
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    public boolean onNewIntent(Intent intent) {
        if (instance != null) {
            instance.getReactContext().onNewIntent(activity, intent);
        }
        return false;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /** The page a route names: its bundle, entry and component, shown under a toolbar. */
    public static class PageConfig {
        private final Uri uri;

        PageConfig(Uri uri) {
            this.uri = uri;
        }

        public String getBiz() {
            return uri.getQueryParameter("mrn_biz");
        }

        public String getEntryName() {
            return uri.getQueryParameter("mrn_entry");
        }

        public String getComponentName() {
            return uri.getQueryParameter("mrn_component");
        }

        public String getBundleName() {
            return "rn_" + getBiz() + "_" + getEntryName();
        }

        public String getTitle() {
            return "";
        }

        public boolean isToolbarHidden() {
            return false;
        }

        public boolean isImmersiveStatusBar() {
            return false;
        }
    }
}
