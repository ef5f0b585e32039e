/*
 * Describes one caching rule read from JSON: which URLs it covers, how long a cached entry stays
 * usable, and optional headers and MIME type. match decides whether a URL falls under the rule,
 * checking the exact file first and then the regular expression. isValid decides whether a
 * CacheEntry is still usable by its age and, when the rule has a hash, by that hash as well. The
 * compiled pattern is cached on first use. ServiceConfigBuilder sets file, headers and noQuery on
 * one instance, which build returns.
 */
package com.dianping.titans.service;

import android.support.annotation.Keep;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.meituan.android.time.SntpClock;
import com.sankuai.meituan.android.knb.KnbManager;
import com.sankuai.meituan.android.knb.util.UrlUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Keep
public final class ServiceConfig {
    // 用于匹配url的正则
    @Expose
    @SerializedName("url")
    String urlRegular;

    // 匹配前是否去掉url的查询参数
    @Expose
    @SerializedName("noQuery")
    boolean noQuery;

    // 不为空时，缓存有效还需与缓存条目的hash相同（不区分大小写）
    @Expose
    @SerializedName("hash")
    String hash;

    // 单位为秒，标记缓存支持的最大年龄
    @Expose
    @SerializedName("maxAge")
    int maxAge = 2592000;

    @Expose
    @SerializedName("mime")
    String mime;

    @Expose
    @SerializedName("exclude")
    boolean exclude;

    // 精确匹配的文件，先于urlRegular检查
    @Expose
    @SerializedName("file")
    String file;

    @Expose
    @SerializedName("headers")
    Map<String, String> headers = new HashMap<>();

    String scope;

    // 这避免了每次访问都重新编译Pattern
    private Pattern mPattern;

    ServiceConfig() {
    }

    /**
     * Compiled once and then reused. An empty or null urlRegular gives no pattern, so match
     * returns false after the file check. An invalid expression throws here, and match catches it.
     */
    private Pattern getPattern() {
        if (mPattern == null && !TextUtils.isEmpty(urlRegular)) {
            mPattern = Pattern.compile(urlRegular);
        }
        return mPattern;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public int getMaxAge() {
        return maxAge;
    }

    public String getMime() {
        return mime;
    }

    public String getUrlRegular() {
        return urlRegular;
    }

    public boolean isExclude() {
        return exclude;
    }

    public boolean isNoQuery() {
        return noQuery;
    }

    boolean isValid(CacheEntry entry) {
        long stamp = entry.stamp;
        // A zero or negative maxAge makes every entry invalid, whatever its hash.
        if (maxAge <= 0) {
            if (OfflineManager.debug) {
                Log.d("knb_sw", "cache valid: age invalid\ninfo: " + entry.toString()
                        + "\nrule: " + toString());
            }
            return false;
        }

        final long now = SntpClock.currentTimeMillis();

        // The valid window lies strictly between stamp and stamp plus maxAge seconds. For example,
        // stamp 1,000,000 ms with maxAge 60 accepts times from 1,000,001 to 1,059,999 ms, and a
        // stamp in the future fails. The long multiplier keeps maxAge*1000 from overflowing int.
        boolean ageValid = (now > stamp && now < stamp + maxAge * 1000L);
        boolean isValid;
        // The hash is compared only for entries still within age, so an expired entry is invalid
        // even when its hash matches.
        if (ageValid && !TextUtils.isEmpty(hash)) {
            boolean hashValid = hash.equalsIgnoreCase(entry.hash);
            isValid = hashValid;
            if (OfflineManager.debug) {
                Log.d("knb_sw", "cache valid: hash check " + hashValid + "\ninfo: " +
                        entry.toString() + "\nrule: " + toString());
            }
        } else {
            if (OfflineManager.debug) {
                Log.d("knb_sw", "cache valid: stamp check " + ageValid + "\ninfo: " +
                        entry.toString() + "\nrule: " + toString());
            }
            isValid = ageValid;
        }
        return isValid;
    }

    boolean match(String url) {
        try {
            if (noQuery) {
                // The query is stripped first, so both the file comparison and the pattern see the
                // bare URL.
                url = UrlUtil.getUriWithoutQuery(url);
            }
            if (!TextUtils.isEmpty(file)) {
                // The file is compared, ignoring case, to the URL without its scheme. A match
                // returns at once without trying the pattern.
                boolean fileEquals = file.equalsIgnoreCase(UrlUtil.stripScheme(url));
                if (fileEquals) {
                    return true;
                }
            }

            Pattern pattern = getPattern();
            if (pattern == null) {
                return false;
            }
            Matcher matcher = pattern.matcher(url);
            // find accepts a match anywhere in the URL, so an expression without anchors matches
            // any URL that contains it.
            boolean match = matcher.find();
            return match;
        } catch (Throwable e) {
            // In debug builds the exception is rethrown wrapped in a RuntimeException; otherwise
            // the URL is treated as not matching.
            if (KnbManager.isDebug()) {
                throw new RuntimeException(e);
            }
            return false;
        }
    }

    @Override
    public String toString() {
        return JsonUtils.toJson(this);
    }

    public final static class ServiceConfigBuilder {
        private final ServiceConfig config = new ServiceConfig();

        public ServiceConfigBuilder() {
        }

        public ServiceConfigBuilder setFile(String file) {
            this.config.file = file;
            return this;
        }

        public ServiceConfigBuilder setHeaders(Map<String, String> headers) {
            if (headers != null) {
                // Headers are merged into the config's existing map, and null is ignored.
                this.config.headers.putAll(headers);
            }
            return this;
        }

        public ServiceConfigBuilder setNoQuery(boolean noQuery) {
            this.config.noQuery = noQuery;
            return this;
        }

        public ServiceConfig build() {
            return config;
        }
    }
}
