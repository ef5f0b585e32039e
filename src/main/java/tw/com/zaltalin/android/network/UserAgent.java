package tw.com.zaltalin.android.network;

import tw.com.zaltalin.android.base.AppInfo;

public final class UserAgent {
    /**
     * Built once, when the class loads. Later values from AppInfo are not picked up.
     */
    private static final String userAgent = "ExampleApp/" + AppInfo.getVersionName() + " " +
                                            AppInfo.getDeviceModel() + " Android" +
                                            AppInfo.getOsVersion() + " "
                                            +AppInfo.getChannel();
    public static final String getUserAgent() {
        return userAgent;
    }
}
