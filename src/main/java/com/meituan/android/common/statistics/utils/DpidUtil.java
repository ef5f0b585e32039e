/*
 * Collects device identifiers: Android ID, hardware serial, a stored UUID and the wlan0 MAC
 * address. The Android ID and the MAC are cached in static fields after the first non-empty read,
 * so later calls skip the system lookup. The MAC is read by running a shell command through
 * execCommand.
 */
package com.meituan.android.common.statistics.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class DpidUtil {
    private static String mAndroidID = null;

    private static String wifiMAC = null;// 无线局域网的MAC

    /**
     * Runs the command, reads all of its standard output into one string and waits for it to exit.
     * Any exception gives null, and the process is destroyed either way.
     */
    private static String execCommand(String str) {
        java.lang.Process pw = null;
        int numRead;
        String result = null;
        try {
            pw = Runtime.getRuntime().exec(str);
            InputStreamReader isr = new InputStreamReader(pw.getInputStream());
            BufferedReader br = new BufferedReader(isr);
            char[] buffer = new char[5000];
            StringBuffer sb = new StringBuffer();
            // 读取命令输出
            while ((numRead = br.read(buffer)) > 0) {
                sb.append(buffer, 0, numRead);
            }
            br.close();
            pw.waitFor();
            result = sb.toString();
        } catch (Exception ex) {
        } finally {
            if (pw != null) {
                pw.destroy();
            }
        }
        return result;
    }

    public static String getAndroidId(Context paramContext) {
        // Looks up the value again on each call while the cache is null or empty; a failed lookup
        // leaves the cache unchanged.
        if (TextUtils.isEmpty(mAndroidID)) {
            try {
                mAndroidID = Settings.Secure.getString(paramContext.getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (Exception localException) {
            }
        }
        return mAndroidID;
    }

    /**
     * 获取设备序列号
     */
    public static String getDeviceSerialNum(Context context) {
        String temp = null;
        // From API 26 the serial needs READ_PHONE_STATE; without that permission, null is returned
        // rather than an exception.
        if (Build.VERSION.SDK_INT >= 26) {
            if (DpidUtil.isPermissionGranted(context, "android.permission.READ_PHONE_STATE")) {
                temp = Build.getSerial();
            }
        } else {
            temp = Build.SERIAL;
        }
        return temp;
    }

    /**
     * 得到UUID
     */
    public static String getUuid(Context context){
        Context applicationContext = context.getApplicationContext();
        SharedPreferences bookingUuid = applicationContext.getSharedPreferences("bookinguuid", 0);
        // The methods here only read this key, never write it; a missing value gives an empty
        // string.
        return bookingUuid.getString("uuid", "");
    }

    /**
     * 获取Wlan0的mac地址
     */
    public static String getWifiMac() {
        if (TextUtils.isEmpty(wifiMAC))
            wifiMAC = DpidUtil.execCommand("cat /sys/class/net/wlan0/address");
        // Strips line breaks on every call, including the one the file content ends with; a failed
        // command leaves null, which is returned.
        if (!TextUtils.isEmpty(wifiMAC))
            wifiMAC = wifiMAC.replace("\n", "");
        return wifiMAC;
    }

    private static boolean isPermissionGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;

    }

}
