/*
 * Looks up a named channel value in the map that ApkChannelReader reads from the app's own
 * installed APK file, and returns null when it can't.
 */
package com.meituan.android.common.channel;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.meituan.android.channel.ApkChannelReader;

import java.io.File;
import java.util.Map;

public final class ChannelReader {
    public static String getChannel(Context context) {
        return getChannelByKey(context, "channel");
    }

    public static String getChannelByKey(Context context, String key) {
        try {
            ApplicationInfo appinfo = context.getApplicationInfo();
            if (appinfo == null) {
                return null;
            }
            String sourceDir = appinfo.sourceDir;
            // "mtchannel" is an alias read under the "channel" entry; any other key is looked up
            // unchanged.
            String realKey = mapChannelKey(key);
            Map<String, String> channelMap = ApkChannelReader.readChannels(new File(sourceDir));
            return channelMap == null ? null : channelMap.get(realKey);
        } catch (Throwable ignored) {
            return null;
        }
    }

    private static String mapChannelKey(String key) {
        return TextUtils.equals(key, "mtchannel") ? "channel" : key;
    }
}
