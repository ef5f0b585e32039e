// Stand-in for Dianping's app utility class (com.dianping.f): the app's version name and the system version.
package com.dianping.f;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public final class UtilTools {
    private UtilTools() {
    }

    /** The version name of the app's package, or "" when the package manager has none. */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The system's version, such as "15". */
    public static String b() {
        return Build.VERSION.RELEASE;
    }
}
