/*
 * Tells whether the current process is in the background by finding the entry with its name among
 * ActivityManager's running processes.
 */
package com.sankuai.meituan.android.knb.util;

import android.app.ActivityManager;
import android.content.Context;

public final class ProcessUtil {
    public static boolean isAppInBackground(Context context) {
        boolean background = false;
        try {
            String processName = com.sankuai.util.ProcessUtils.getProcessName();
            for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : ((ActivityManager) context.getApplicationContext().getSystemService("activity")).getRunningAppProcesses()) {
                if (runningAppProcessInfo.processName.equals(processName)) {
                    // 400 is ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND
                    if (runningAppProcessInfo.importance == 400) {
                        background = true;
                    }
                    // Returns at the first entry whose name matches, whether it is in the
                    // background or not.
                    return background;
                }
            }
            // When no running process matches the name, the app is reported as not in the
            // background.
            return false;
        } catch (Throwable t) {
            return false;
        }
    }
}
