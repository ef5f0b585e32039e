/*
 * Reads Wi-Fi details: the BSSID of the current connection and the wlan0 MAC address. mac first
 * scans network interfaces through macCompatibility. Only below Android M, and only when that
 * gives nothing, does it fall back to WifiManager through macMarshmallowEarlier. Each method
 * catches every Throwable and returns a placeholder string, so callers never see an exception or
 * null.
 */
package com.meituan.android.common.statistics.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

/**
 * @className NetworkUtils
 * @description 获取BSSID和MAC地址
 */
public class NetworkUtils {
    public static String getBSSID(Context context) {
        // Stays "unknown" for a null context, a missing service, no connection info or an empty
        // BSSID.
        String bSSID = "unknown";
        if(context == null) return bSSID;
        try {
            WifiManager wifiManager = (WifiManager) (context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE));
            if (wifiManager != null) {
                WifiInfo connectionInfo = wifiManager.getConnectionInfo();
                if (connectionInfo != null && !TextUtils.isEmpty(connectionInfo.getBSSID())) {
                    bSSID = connectionInfo.getBSSID();
                }
            }
        } catch (Throwable e) {
            LogUtil.e("statistics", "AppUtil - getAPN:" + e.getMessage(), e);
        }

        return bSSID == null?"":bSSID;
    }

    public static String mac(Context context){
        String macCompatibility = macCompatibility(context);

        if (TextUtils.isEmpty(macCompatibility) && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            macCompatibility = macMarshmallowEarlier(context);
        }

        return macCompatibility == null ? "" : macCompatibility;
    }

    private static String macCompatibility(Context context){
        try {
            // Only the first interface named wlan0, in any letter case, is used; a null hardware
            // address ends the search with an empty result.
            List<NetworkInterface> networkInterfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface networkInterface : networkInterfaces) {
                if (networkInterface.getName().equalsIgnoreCase("wlan0")) {
                    byte[] bytes = networkInterface.getHardwareAddress();
                    if (null == bytes)
                        break;
                    StringBuilder macBuilder = new StringBuilder();
                    for (byte b : bytes)
                        macBuilder.append(String.format("%02x", b & 0xFF)).append(":");
                    if (macBuilder.length() > 0)
                        macBuilder.deleteCharAt(macBuilder.length() - 1);
                    return macBuilder.toString();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";
    }

    private static String macMarshmallowEarlier(Context context) {
        try {
            WifiManager wifiManager = (WifiManager) (context.getApplicationContext().getSystemService(Context.WIFI_SERVICE));
            // A null service or connection info throws inside the try and yields "".
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            return wifiInfo.getMacAddress();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";
    }
}
