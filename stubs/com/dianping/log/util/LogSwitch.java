// Stand-in for the code-log library's logcat switch: on in debuggable builds.
package com.dianping.log.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class LogSwitch {
    public static boolean isEnabled(Context context) {
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
