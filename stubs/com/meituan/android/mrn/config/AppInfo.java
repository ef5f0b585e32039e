// Stand-in for MRN's description of the host app, sent with bundle update checks.
package com.meituan.android.mrn.config;

public interface AppInfo {
    String getAppKey();

    int getAppIdValue();

    String getChannel();

    String getUuid();

    String getUnionId();

    int getVersionCode();

    String getVersion();

    String getCityId();

    String getToken();

    String getDeviceId();

    String getExtra();

    /** The app's name and version name, null where the app gives none. */
    default String getAppName() {
        return null;
    }

    default String getVersionName() {
        return null;
    }

    /** The app's route scheme and host, such as "zaltalin://www.zaltalin.com"; null where the app gives none. */
    default String getSchemeUrl() {
        return null;
    }
}
