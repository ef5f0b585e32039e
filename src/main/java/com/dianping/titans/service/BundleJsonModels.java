/*
 * Gson-mapped records for bundle descriptions; every field is marked @Expose, so a Gson that skips
 * unmarked fields, as GsonProvider's does, still reads and writes them. BundleEntry is the type
 * that BundleZipReader fills from each element of a zip's bundle.json array. BundleEntry then
 * turns that one record into a ServiceConfig for serving and a CacheEntry for caching.
 */
package com.dianping.titans.service;

import com.google.gson.annotations.Expose;
import com.sankuai.meituan.android.knb.util.UrlUtil;

import java.util.HashMap;
import java.util.Map;

final class BundleJsonModels {
    static class BundleMeta {
        @Expose
        String name;

        @Expose
        String version;

        @Expose
        long size;

        @Expose
        BundleSource source;

        @Override
        public String toString() {
            return JsonUtils.toJson(this);
        }
    }

    static class BundleSource {
        @Expose
        String path;

        @Override
        public String toString() {
            return JsonUtils.toJson(this);
        }
    }

    static class BundleEntry {
        @Expose
        String name;

        @Expose
        String url;

        @Expose
        long timestamp;

        @Expose
        boolean enabled;

        /**
         * Starts as an empty map, and both conversions below pass this same map to their builders.
         */
        @Expose
        final Map<String, String> headers = new HashMap<String, String>();

        /**
         * The file is the url with its scheme removed, and enabled is passed as the no-query flag.
         */
        public ServiceConfig toServiceConfig() {
            return new ServiceConfig.ServiceConfigBuilder()
                            .setFile(UrlUtil.stripScheme(url))
                            .setNoQuery(enabled)
                            .setHeaders(headers)
                            .build();
        }

        /**
         * The key is built from the url together with enabled. The scope is name, which
         * BundleZipReader replaces with the bundle's own name before this is used.
         */
        public CacheEntry toBundleInfo() {
            return new CacheEntry.CacheEntryBuilder()
                            .setKey(url, enabled)
                            .setScope(name)
                            .setHeaders(headers)
                            .setStamp(timestamp)
                            .build();
        }

        @Override
        public String toString() {
            return JsonUtils.toJson(this);
        }
    }

    static class BundleIndex {
        @Expose
        int version;

        @Expose
        BundleMeta meta;

        @Override
        public String toString() {
            return JsonUtils.toJson(this);
        }
    }
}
