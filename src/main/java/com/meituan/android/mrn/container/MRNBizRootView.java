/*
 * A React root view that also serves as back-button handler and permission host. Permission
 * requests and checks go to the held activity, and when no activity is held they answer
 * PERMISSION_DENIED or false. It builds its bundle name from a prefix plus the biz and entry
 * names, keeps only simple types in its launch options, and looks up packages through
 * ServiceLoader by entry name. When detached, it unregisters its lifecycle callbacks from the
 * activity's application.
 */
package com.meituan.android.mrn.container;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.facebook.react.MRNRootView;
import com.facebook.react.ReactPackage;
import com.facebook.react.ReactRootView;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.meituan.android.mrn.packages.PackageListProvider;
import com.sankuai.meituan.serviceloader.ServiceLoader;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;

/**
 * 业务封装的rootview
 */
public class MRNBizRootView extends MRNRootView implements DefaultHardwareBackBtnHandler, PermissionAwareActivity {
    /**
     * First part of the bundle name built in getJSBundleName.
     */
    private static String rnPrefix = "rn";
    private static String bizKey = "mrn_biz";
    private static String entryKey = "mrn_entry";
    private static String componentKey = "mrn_component";

    private String bizName;
    private String entryName;
    private String componentName;
    private Activity activity;
    private Bundle launchOptions;
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks;

    private WeakReference<PermissionListener> permissionCallback;

    /**
     * Passes a null context to the superclass, and being protected it can only be used by
     * subclasses or code in this package.
     */
    protected MRNBizRootView() {
        super(null);
    }

    @Override
    public void invokeDefaultOnBackPressed() {
    }

    @Override
    public void requestPermissions(String[] strings, int requestCode, PermissionListener listener) {
        // With no activity the request is dropped and the listener is never stored, so it is never
        // called.
        if (activity != null) {
            permissionCallback = new WeakReference<>(listener);
            ActivityCompat.requestPermissions(activity, strings, requestCode);
        }
    }

    @Override
    public int checkPermission(String permission, int pid, int uid) {
        // Reports denial whenever no activity is held.
        return activity != null ? activity.checkPermission(permission, pid, uid) : PackageManager.PERMISSION_DENIED;
    }

    @Override
    public int checkSelfPermission(String permission) {
        return activity != null ? ContextCompat.checkSelfPermission(activity, permission) : PackageManager.PERMISSION_DENIED;
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(String permission) {
        if (activity != null) {
            return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
        }
        return false;
    }

    public DefaultHardwareBackBtnHandler getDefaultHardwareBackBtnHandler() {
        return this;
    }

    public View getErrorView() {
        return null;
    }

    @Override
    public String getJSBundleName() {
        // Locale.ENGLISH keeps the format independent of the device locale. For example, biz
        // "food" and entry "home" give "rn_food_home"; a null name is written as "null".
        return String.format(Locale.ENGLISH, "%s_%s_%s", rnPrefix, bizName, entryName);
    }

    /**
     * Returns a fresh bundle on each call, or null when no options are set. Null values and
     * unsupported types are skipped, Float and Long become double, and Short becomes int.
     */
    public Bundle getLaunchOptions() {
        if (launchOptions == null) return null;

        Bundle clearBundle = new Bundle();
        for (String key : launchOptions.keySet()) {
            Object value = launchOptions.get(key);
            if (value != null) {
                if (value instanceof Integer) {
                    clearBundle.putInt(key, (Integer) value);
                } else if (value instanceof Double) {
                    clearBundle.putDouble(key, (Double) value);
                } else if (value instanceof Float) {
                    clearBundle.putDouble(key, (Float) value);
                } else if (value instanceof Long) {
                    clearBundle.putDouble(key, (Long) value);
                } else if (value instanceof String) {
                    clearBundle.putString(key, (String) value);
                } else if (value instanceof Short) {
                    clearBundle.putInt(key, (Short) value);
                } else if (value instanceof Boolean) {
                    clearBundle.putBoolean(key, (Boolean) value);
                }
            }
        }
        return clearBundle;
    }

    public String getMainComponentName() {
        return componentName;
    }

    public ReactRootView getReactRootView() {
        return this;
    }

    /**
     * Uses the first PackageListProvider registered under the entry name. An empty entry name, an
     * uninitialized ServiceLoader, no provider or a thrown exception all give null; exceptions are
     * only printed.
     */
    public List<ReactPackage> getRegistPackages() {
        try {
            // 通过entryName获取对应的package提供者
            if (!TextUtils.isEmpty(entryName) && ServiceLoader.isInitialized()) {
                List<PackageListProvider> packageRegistProviders = ServiceLoader.load(PackageListProvider.class, entryName);
                if (packageRegistProviders != null && !packageRegistProviders.isEmpty()
                        && packageRegistProviders.get(0) != null) {
                    return packageRegistProviders.get(0).getPackages();
                }
            }
        } catch (Exception e) {
            System.out.println(e);
        }
        return null;
    }

    @Override
    protected void onDetachedFromWindow() {
        // The unregister call is wrapped so that any exception it throws is ignored and detaching
        // still reaches super.
        if (activity != null && activity.getApplication() != null) {
            try {
                activity.getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            } catch (Exception e) {

            }
        }
        super.onDetachedFromWindow();
    }

}
