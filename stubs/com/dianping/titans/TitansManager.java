// Stand-in for the Titans manager: holds the app's user environment for the web container.
package com.dianping.titans;

public final class TitansManager {

    public interface AppEnvironment {
        String getUserId();

        String getUserName();

        String getUserPhone();

        String getUserNick();

        String getUserAvatarUrl();

        String getUnionId();
    }

    private static AppEnvironment appInfo;

    public static void setAppInfo(AppEnvironment environment) {
        appInfo = environment;
    }

    public static AppEnvironment getAppInfo() {
        return appInfo;
    }
}
