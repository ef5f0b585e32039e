package com.meituan.android.mrn.utils;

import android.net.Uri;
import android.text.TextUtils;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.LinkedList;
import java.util.List;

/**
 * Host IP解析工具类
 */
public class HostResolver {

    /**
     * Get ips of host, split by comma.
     * @param url origin url
     * @return ip list, empty string if no ip resolved
     */
    public static String resolveHostIps(String url) {
        final String host = extractHost(url);
        if (TextUtils.isEmpty(host)) {
            return "";
        }

        List<String> ipList = new LinkedList<>();
        try {
            for (InetAddress address : InetAddress.getAllByName(host)) {
                ipList.add(address.getHostAddress());
            }
            return TextUtils.join(",", ipList);
        } catch (UnknownHostException e) {
            e.printStackTrace();
            return "";
        }
    }

    private static String extractHost(String url) {
        try {
            return Uri.parse(url).getHost();
        } catch (Exception e) {
            return null;
        }
    }
}
