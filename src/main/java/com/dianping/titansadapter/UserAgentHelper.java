/*
 * Builds and stores the user-agent string and registers the app's TitansAdapter in the same step.
 * init reads the package name and version from the Context, buildUserAgent assembles the string,
 * and setUserAgent stores it, hands the adapter to TitansAdapterRegistry and refreshes
 * TitansEnvironment.
 */
package com.dianping.titansadapter;

import android.content.Context;
import android.os.Build;

import com.dianping.titans.js.TitansAdapterRegistry;
import com.dianping.titans.js.TitansEnvironment;
import com.sankuai.meituan.android.knb.debug.DebugMenu;

public class UserAgentHelper {
    private static String userAgent = "";

    public static String getUserAgent() {
        // The DebugMenu.dispatch result wins unless it is null, in which case the stored string is
        // returned.
        String dispatched = DebugMenu.dispatch(0, String.class, userAgent);
        return dispatched == null ? userAgent : dispatched;
    }

    public static void init(Context context, String name, TitansAdapter adapter) {
        String packageName = context.getPackageName();
        // Stays "unknown" if the package lookup throws, so init still builds a user agent.
        String verName = "unknown";
        try {
            verName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {

        }
        buildUserAgent(name, packageName, verName, adapter);
    }

    /**
     * 只有用户确实需要自定义自己的userAgent的情况，才直接设置，否则就用buildUserAgent设置
     * @param newUserAgent
     * @param adapter
     */

    @Deprecated
    public static void setUserAgent(String newUserAgent, TitansAdapter adapter) {
        userAgent = newUserAgent;
        TitansAdapterRegistry.setAdapter(adapter);
        TitansEnvironment.refresh();
    }

    public static void buildUserAgent(String name, String packageName, String verName, TitansAdapter adapter) {
        // Ends with android/release name/package/version, for example "android/10
        // demo/com.demo/1.0".
        String newUserAgent = "TitansX/11.9.7.5 KNB/1.2.0 android/" + Build.VERSION.RELEASE + " " + name + "/"
                + packageName + "/" + verName;
        setUserAgent(newUserAgent, adapter);
    }
}
