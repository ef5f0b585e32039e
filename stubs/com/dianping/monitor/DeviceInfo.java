// Stand-in for the monitor library's device facts: the app's local device id, the model and the app version.
package com.dianping.monitor;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.meituan.android.common.unionid.oneid.util.AppUtil;

public class DeviceInfo {
    private static volatile Context sContext;

    public static String getDeviceId(Context context) {
        sContext = context.getApplicationContext();
        return AppUtil.getLocalId(context);
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /** The version name, once getDeviceId has seen a context; "" before. */
    public static String getAppVersion() {
        Context context = sContext;
        if (context == null) {
            return "";
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
