/*
 * Collects device details and returns them to the page in one JSON object. exec fills OS and build
 * fields, the battery level from BatteryUtils, the Wi-Fi MAC and an IMEI; mac and imei return
 * empty strings without READ_PHONE_STATE. The IMEI is held in a static field for the life of the
 * process. It is also saved in a cache file tagged with an OS, model and brand string, so a
 * changed string forces a fresh read from the telephony service.
 */
package com.dianping.titans.js.jshandler;

import android.Manifest;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.sankuai.meituan.android.knb.util.BatteryUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.json.JSONObject;

public class GetDeviceInfoJsHandler extends JsHandler {

    @Override
    public int jsHandlerType() {
        return 1;
    }

    /**
     * Shared by all instances; once non-null, including the fallback value, later calls return it
     * without touching the cache file or the telephony service.
     */
    private static String imei;

    private String imei() {
        if (!isPermissionGranted(jsHost().getContext(), Manifest.permission.READ_PHONE_STATE)) {
            return "";
        }
        if (imei == null) {
            // 先计算出当前系统情况的一个字符串
            String sn = Build.VERSION.RELEASE + ";" + Build.MODEL + ";" + Build.BRAND;
            // 长度不超过64
            if (sn.length() > 64) {
                sn = sn.substring(0, 64);
            }
            // 不能有换行，替换为空格
            if (sn.indexOf('\n') >= 0) {
                sn = sn.replace('\n', ' ');
            }

            // 试图读取本地的缓存文件，看看之前是否缓存过
            String snCache = null;
            String imeiCache = null;
            try {
                // The cache file holds two newline-terminated lines, the sn string then the IMEI.
                // Only its first 1024 bytes are read, and a missing file or malformed content
                // throws, leaving both cached values null.
                File cache = new File(jsHost().getContext().getCacheDir(), "cached_imei");
                FileInputStream fis = new FileInputStream(cache);
                try {
                    byte[] buf = new byte[1024];
                    int len = fis.read(buf);
                    String content = new String(buf, 0, len, "UTF-8");
                    int pos0 = content.indexOf('\n', 0);
                    snCache = content.substring(0, pos0);
                    int pos1 = content.indexOf('\n', pos0 + 1);
                    imeiCache = content.substring(pos0 + 1, pos1);
                } finally {
                    fis.close();
                }
            } catch (Exception ex) {
            }
            // A cached IMEI is used only if it was saved with the same sn; otherwise the device
            // value is read again.
            if (sn.equals(snCache)) {
                imei = imeiCache;
            } else {
                imei = null;
            }

            if (imei == null) {
                try {
                    TelephonyManager mTelephonyManager = (TelephonyManager) jsHost().getContext()
                            .getSystemService(Context.TELEPHONY_SERVICE);
                    imei = mTelephonyManager.getDeviceId();
                    if (imei != null) {
                        // IDs shorter than 8 characters, or made of one repeated character such as
                        // "11111111", are rejected.
                        if (imei.length() < 8) {
                            imei = null;
                        } else {
                            // 检查是否所有字符都是相同的
                            boolean allSame = true;
                            char chR = imei.charAt(0);
                            for (int i = 0, N = imei.length(); i < N; i++) {
                                char chI = imei.charAt(i);
                                if (chR != chI) {
                                    allSame = false;
                                    break;
                                }
                            }
                            if (allSame) {
                                imei = null;
                            }
                        }
                    }
                } catch (Exception e) {
                }
                if (imei != null) {
                    // 将imei缓存在cache目录
                    try {
                        File cache = new File(jsHost().getContext().getCacheDir(), "cached_imei");
                        FileOutputStream fos = new FileOutputStream(cache);
                        try {
                            // Written in the format parsed above, so a later process with the same
                            // sn can skip the telephony lookup.
                            String content = sn + "\n" + imei + "\n";
                            fos.write(content.getBytes("UTF-8"));
                        } finally {
                            fos.close();
                        }
                    } catch (Exception ex) {
                    }
                } else {
                    // 删除缓存文件
                    File cache = new File(jsHost().getContext().getCacheDir(), "cached_imei");
                    // When no usable IMEI is found, any old cache file is deleted so it cannot be
                    // matched later.
                    cache.delete();
                }
            }
            if (imei == null) {
                // The fallback is stored in the static field, so a failed lookup is not retried
                // for the rest of the process.
                imei = "00000000000000";
            }
        }
        return imei;
    }

    private String mac(Context context) {
        // Uses the same READ_PHONE_STATE check as imei; any failure while reading Wi-Fi info, such
        // as a null manager or connection info, returns an empty string.
        if (!isPermissionGranted(context, Manifest.permission.READ_PHONE_STATE)) {
            return "";
        }
        String type = Context.WIFI_SERVICE;
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext()
                    .getSystemService(type);
            WifiInfo info = wifi.getConnectionInfo();
            return info.getMacAddress();
        } catch (Exception ex) {
            return "";
        }
    }

    @Override
    public void exec() {
        JSONObject object = new JSONObject();

        try {
            Context mContext = jsHost().getContext();

            object.put("os", "Android");
            object.put("osVersion", Build.VERSION.RELEASE);
            object.put("manufacturer", Build.MANUFACTURER);
            object.put("model", Build.MODEL);
            // idfa and idfv are always sent as empty strings on this platform.
            object.put("idfa", "");
            object.put("idfv", "");
            // One catch wraps every put, so an exception here leaves later keys such as mac and
            // imei out of the result.
            object.put("battery", BatteryUtils.getBattery(mContext));
            object.put("mac", mac(mContext));
            object.put("imei", imei());
        } catch (Throwable e) {
        }
        jsCallback(object);
    }
}
