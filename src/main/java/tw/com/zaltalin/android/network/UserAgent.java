/*
 * Builds a User-Agent string from AppInfo once, when the class loads. Its form is
 * "ExampleApp/<version> <model> Android<os> <channel>", with no space between Android and the OS
 * version.
 */
package tw.com.zaltalin.android.network;

import tw.com.zaltalin.android.base.AppInfo;

public final class UserAgent {
    private static final String userAgent = "ExampleApp/" + AppInfo.INSTANCE.getVersionName() + " " +
                                            AppInfo.INSTANCE.getDeviceModel() + " Android" +
                                            AppInfo.INSTANCE.getOsVersion() + " "
                                            +AppInfo.INSTANCE.getChannel();
    public static final String getUserAgent() {
        return userAgent;
    }
}
