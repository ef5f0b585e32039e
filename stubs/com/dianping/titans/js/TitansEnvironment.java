// Stand-in for the Titans environment: the user agent that web pages of the container get.
package com.dianping.titans.js;

import com.dianping.titansadapter.UserAgentHelper;

public final class TitansEnvironment {
    private static String userAgent = "";

    public static void refresh() {
        userAgent = UserAgentHelper.getUserAgent();
    }

    public static String getUserAgent() {
        return userAgent;
    }
}
