/*
 * Keeps a host-to-IP map built from the remote config named "sharkdns". The config is read when
 * the singleton is created and again on each change the config service reports. Each parse builds
 * a fresh map and host list on the side, publishes the host names to SharkHttpUtil, then swaps the
 * map contents in under the write lock. getRecord takes the read lock, so it sees either the old
 * set or the new one. The enabled flag is volatile and written outside the lock, so isEnabled can
 * change a moment before the records do.
 */
package com.dianping.nvnetwork.dns;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import config.remote.service.ConfigService;
import config.remote.service.listener.ConfigListener;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class SharkDnsConfigCache {

    private static volatile SharkDnsConfigCache instance;

    private HashMap<String, DnsRecord> records = new HashMap();

    private ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

    private ReentrantReadWriteLock.ReadLock readLock = lock.readLock();

    private ReentrantReadWriteLock.WriteLock writeLock = lock.writeLock();

    private volatile boolean enabled = false;

    private ConfigListener listener = new ConfigListener() {

        @Override
        public void onConfigChanged(String name, JsonObject config) {
            parseConfig(config);
        }
    };

    private SharkDnsConfigCache() {
        loadConfig();
    }

    private void parseConfig(JsonObject config) {
        HashMap<String, DnsRecord> newRecords = new HashMap();
        List<String> shanghsos = new LinkedList();
        if (config != null) {
            // "o2" takes precedence over "o"
            if (config.has("o2")) {
                enabled = config.get("o2").getAsBoolean();
            } else if (config.has("o")) {
                enabled = config.get("o").getAsBoolean();
            } else {
                enabled = false;
            }
            if (enabled) {
                JsonArray array = config.has("l") ? config.get("l").getAsJsonArray() : null;
                if (array == null || array.size() == 0) {
                    return;
                }
                for (int i = 0; i < array.size(); ++i) {
                    JsonObject record = array.get(i).getAsJsonObject();
                    String h = record.get("h").getAsString();
                    JsonArray l = record.getAsJsonArray("l");
                    if (!TextUtils.isEmpty(h)) {
                        // Keys are lowercased, so callers of getRecord must pass lowercase names
                        // to get a match.
                        h = h.toLowerCase();
                        // A host is published even when it has no IPs; only hosts with at least
                        // one IP get a record.
                        shanghsos.add(h);
                    }
                    if (l != null && l.size() > 0) {
                        List<String> ips = new LinkedList();
                        for (int j = 0; j < l.size(); j++) {
                            ips.add(l.get(j).getAsString());
                        }
                        if (!ips.isEmpty() && !TextUtils.isEmpty(h)) {
                            DnsRecord rec = new DnsRecord();
                            rec.setHost(h);
                            rec.setIps(ips);
                            if (rec.isAvailable()) {
                                newRecords.put(h, rec);
                            }
                        }
                    }
                }
            }
        } else {
            enabled = false;
        }

        SharkHttpUtil.setHosts(shanghsos);
        storeRecords(newRecords);
    }

    /**
     * Clearing and refilling under one write lock keeps readers from seeing a half-filled map.
     */
    private void storeRecords(Map<String, DnsRecord> newRecords) {
        try {
            writeLock.lock();
            this.records.clear();
            this.records.putAll(newRecords);
        } finally {
            writeLock.unlock();
        }
    }

    public static SharkDnsConfigCache getInstance() {
        if (instance == null) {
            synchronized (SharkDnsConfigCache.class) {
                if (instance == null) {
                    instance = new SharkDnsConfigCache();
                }
            }
        }
        return instance;
    }

    /**
     * The listener is added before the first read, so a change made while that read runs still
     * reaches parseConfig; with no config service the cache stays off and nothing is registered.
     */
    private void loadConfig() {
        if (ConfigService.getInstance() == null) {
            enabled = false;
            return;
        }
        ConfigService.addListener("sharkdns", listener);
        JsonObject config = ConfigService.getInstance().getConfig("sharkdns");
        if (config != null) {
            parseConfig(config);
        }
    }

    public DnsRecord getRecord(String host) {
        try {
            readLock.lock();
            return records.get(host);
        } finally {
            readLock.unlock();
        }
    }

    public boolean isEnabled() {
        return enabled;
    }
}
