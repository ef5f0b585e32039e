/*
 * Finds the current process name and whether it is the app's main process, caching both in static
 * fields. getProcessName tries three sources in turn: ActivityThread via reflection, on the main
 * thread only; ActivityManager's running-process list, when a Context is given; and
 * /proc/<pid>/cmdline. isMainProcess compares that name with the package name, ignoring case.
 */
package com.sankuai.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.util.List;

public class ProcessUtils {
    /**
     * -1 means not yet decided, 1 means main process and 0 means another process; only
     * isMainProcess writes it.
     */
    private static int mainProcessState = -1;
    private static String processName;

    public static String getProcessName() {
        return getProcessName(null);
    }

    public static String getProcessName(Context context) {
        // A cached non-empty name is returned at once; the lookup below runs only while the cache
        // is null or empty.
        if (TextUtils.isEmpty(processName)) {
            processName = readActivityThreadProcessName();
            if (context != null) {
                // With a Context, a reflection result ends the search, and ActivityManager is
                // asked only when reflection gave nothing.
                if (!TextUtils.isEmpty(processName)) {
                    return processName;
                }
                processName = findProcessNameFromActivityManager(context);
            }
            // /proc is the last resort, reached with or without a Context.
            if (TextUtils.isEmpty(processName)) {
                processName = readProcFileProcessName();
                return processName;
            }
            return processName;
        }
        return processName;
    }

    private static String readActivityThreadProcessName() {
        // Off the main thread the reflection is skipped and null is returned, so getProcessName
        // moves on to the next source.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            try {
                Class<?> ActivityThread = Class.forName("android.app.ActivityThread");
                Method currentActivityThread = ActivityThread.getDeclaredMethod("currentActivityThread");
                currentActivityThread.setAccessible(true);
                Object thread = currentActivityThread.invoke(null);
                Method getProcessName = ActivityThread.getDeclaredMethod("getProcessName");
                getProcessName.setAccessible(true);
                return (String) getProcessName.invoke(thread);
            } catch (Throwable e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    public static boolean isMainProcess(Context context) {
        if (mainProcessState != -1) {
            return mainProcessState == 1;
        }
        if (TextUtils.isEmpty(processName)) {
            processName = getProcessName(context);
        }
        String packageName = null;
        if (context != null) {
            packageName = context.getPackageName();
        }
        // Returns true without setting mainProcessState, so a later call that has a Context tries
        // again.
        if (processName == null || packageName == null) {
            return true;
        }
        // For example, a process named "com.example.app" with that package name stores 1, while
        // "com.example.app:push" stores 0.
        if (processName.equalsIgnoreCase(packageName)) {
            mainProcessState = 1;
        } else {
            mainProcessState = 0;
        }
        return mainProcessState == 1;
    }

    private static String readProcFileProcessName() {
        BufferedReader reader = null;
        String result = null;
        try {
            File file = new File("/proc/" + Process.myPid() + "/cmdline");
            reader = new BufferedReader(new FileReader(file));
            // For an empty file readLine returns null, and the exception this raises is caught,
            // leaving result null. Otherwise NUL padding and any other characters outside the
            // class are stripped.
            result = reader.readLine().replaceAll("[^0-9a-zA-Z.-_+:]+", "").replace("\n", "");
        } catch (Throwable tr) {
            tr.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Throwable tr2) {
                    tr2.printStackTrace();
                }
            }
        }
        return result;
    }

    private static String findProcessNameFromActivityManager(Context context) {
        int pid = Process.myPid();
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> procesInfoList = am.getRunningAppProcesses();
            if (procesInfoList != null) {
                for (ActivityManager.RunningAppProcessInfo aProcessInfo : procesInfoList) {
                    // The first entry whose pid matches this process supplies the name.
                    if (aProcessInfo.pid == pid) {
                        return aProcessInfo.processName;
                    }
                }
            }
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
        return null;
    }
}
