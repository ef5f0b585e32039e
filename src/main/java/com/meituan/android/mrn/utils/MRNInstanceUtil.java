/*
 * Finds the engine instance that owns a given React context, and reports whether the app is
 * running in internal test mode.
 */
package com.meituan.android.mrn.utils;

import android.text.TextUtils;

import com.facebook.react.bridge.ReactContext;
import com.meituan.android.mrn.config.AppInfo;
import com.meituan.android.mrn.config.CaptureActivityProvider;
import com.meituan.android.mrn.debug.DebugKitPrefs;
import com.meituan.android.mrn.engine.InstancePool;
import com.meituan.android.mrn.engine.MRNInstance;

public class MRNInstanceUtil {

    public static MRNInstance findInstance(ReactContext reactContext) {
        if (reactContext == null) {
            return null;
        }
        try {
            // Matches each instance's current React context by identity. Any exception while
            // iterating the pool is printed and treated as no match.
            for (MRNInstance mrnInstance : InstancePool.getInstance().getInstances()) {
                if (mrnInstance != null && mrnInstance.reactInstanceManager != null &&
                        mrnInstance.reactInstanceManager.getCurrentReactContext() == reactContext) {
                    return mrnInstance;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean isInternalTestMode() {
        try {
            AppInfo captureActivity = CaptureActivityProvider.getCaptureActivity();
            // The debug flag is checked first, so when it is set the result is true without
            // touching the capture activity. Otherwise, if the provider returns null, the call on
            // it throws, the error is caught, and the result is false.
            return DebugKitPrefs.forceTestEnv || TextUtils.equals("meituaninternaltest", captureActivity.getChannel());
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return false;
    }
}
