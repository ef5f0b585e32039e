/*
 * Holds one host name and its list of IP strings as built from the DNS config; a record counts as
 * usable only when both are present.
 */
package com.dianping.nvnetwork.dns;

import android.text.TextUtils;

import java.util.List;

public class DnsRecord {

    private String host;

    private List<String> ips;

    private boolean hasIps() {
        return ips != null && !ips.isEmpty();
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setIps(List<String> ips) {
        this.ips = ips;
    }

    public boolean isAvailable() {
        return !TextUtils.isEmpty(host) && hasIps();
    }

    public List<String> getIps() {
        return ips;
    }
}
