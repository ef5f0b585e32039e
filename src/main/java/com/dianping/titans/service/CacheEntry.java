/*
 * Holds one cached response's metadata (key, scope, store time, hit count, version hash and
 * headers) as Gson-annotated fields, and toString renders it as JSON. CacheEntryBuilder fills a
 * single instance. Its setHeaders merges headers and derives the hash from them. build returns
 * that same instance, not a copy, so setters called after build still change it.
 */
package com.dianping.titans.service;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public final class CacheEntry {
    // 缓存的存入时间，单位为毫秒
    @Expose
    @SerializedName("stamp")
    long stamp;

    // 缓存的key
    @Expose
    @SerializedName("key")
    String key = "";

    // 缓存所属的范围
    @Expose
    @SerializedName("scope")
    String scope = "";

    // 缓存命中数量
    @Expose
    @SerializedName("hitCount")
    int hitCount = 0;

    // 标识资源版本的hash值，依次取自头信息中的x-titansx-hash、etag、last-modified
    @Expose
    @SerializedName("hash")
    String hash = "";

    // 头信息
    @Expose
    @SerializedName("headers")
    final Map<String, String> headers = new HashMap<>();

    CacheEntry() {
    }

    /**
     * Merges into the existing headers, so earlier values stay unless overwritten. Header names
     * are matched ignoring case, so "ETag" and "etag" are both read.
     */
    private void mergeHeaders(Map<String, String> originHeaders) {
        if (originHeaders != null) {
            headers.putAll(originHeaders);
        }
        String hashTmp = null;
        String eTag = null;
        String lastModified = null;
        for (Map.Entry<String, String> kv : headers.entrySet()) {
            String k = kv.getKey();
            if ("x-titansx-hash".equalsIgnoreCase(k)) {
                hashTmp = kv.getValue();
            } else if ("etag".equalsIgnoreCase(k)) {
                eTag = kv.getValue();
            } else if ("last-modified".equalsIgnoreCase(k)) {
                lastModified = kv.getValue();
            }
        }

        // If none of the three headers has a non-empty value, hash keeps its previous value, which
        // is "" for a new entry.
        if (!TextUtils.isEmpty(hashTmp)) {
            hash = hashTmp;
        } else {
            if (!TextUtils.isEmpty(eTag)) {
                hash = eTag;
            } else if (!TextUtils.isEmpty(lastModified)) {
                hash = lastModified;
            }
        }
    }

    @Override
    public String toString() {
        return JsonUtils.toJson(this);
    }

    public static final class CacheEntryBuilder {
        private final CacheEntry entry = new CacheEntry();

        public CacheEntryBuilder() {
        }

        public CacheEntryBuilder setStamp(long stamp) {
            this.entry.stamp = stamp;
            return this;
        }

        public CacheEntryBuilder setScope(String scope) {
            this.entry.scope = scope;
            return this;
        }

        public CacheEntryBuilder setKey(String scope, boolean noQuery) {
            // The key is derived by ServiceFileHelper from the given value and the noQuery flag.
            this.entry.key = ServiceFileHelper.buildCacheKey(scope, noQuery);
            return this;
        }

        public CacheEntryBuilder setHeaders(Map<String, String> headers) {
            this.entry.mergeHeaders(headers);
            return this;
        }

        public CacheEntry build() {
            return entry;
        }
    }
}
