/*
 * Sorts the active connection into an integer code and maps the code to a name: -1 unknown, 0
 * none, 1 wifi, 3 2g, 4 3g, 5 4g. getNetworkTypeName relies on these exact values.
 */
package com.dianping.titans.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class NetworkUtils {
    /**
     * Stays -1 when the type name is neither wifi nor mobile, when the radio reports unknown, or
     * when anything throws, such as a null context or a missing permission.
     */
    public static int getNetworkType2(Context context) {
        int nt = -1;
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null && info.isAvailable()) {
                if (TextUtils.equals(info.getTypeName().toLowerCase(), "wifi")) {
                    nt = 1;
                } else if (TextUtils.equals(info.getTypeName().toLowerCase(), "mobile")) {
                    TelephonyManager telephonyManager = (TelephonyManager) context
                            .getSystemService(Context.TELEPHONY_SERVICE);
                    int networkType = telephonyManager.getNetworkType();
                    switch (networkType) {
                        case TelephonyManager.NETWORK_TYPE_UNKNOWN: {
                            nt = -1;
                            break;
                        }
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_CDMA: {
                            nt = 3;
                            break;
                        }
                        case 13: {//TelephonyManager.NETWORK_TYPE_LTE
                            nt = 5;
                            break;
                        }
                        // Every mobile radio type not listed above lands here and is reported as
                        // 3g.
                        default: {
                            nt = 4;
                            break;
                        }
                    }
                }
            } else {
                nt = 0;
            }
        } catch (Throwable e) {

        }
        return nt;
    }

    public static String getNetworkTypeName(Context context) {
        // The context must not be null here, because getApplicationContext runs before the guarded
        // method.
        switch (getNetworkType2(context.getApplicationContext())) {
            case 0:
                return "none";
            case 1:
                return "wifi";
            case 2:
                return "mobile";
            case 3:
                return "2g";
            case 4:
                return "3g";
            case 5:
                return "4g";
            case -1:
            default:
                return "unknown";
        }
    }
}
