/*
 * Serves WebView resource requests from an offline cache, falling back to a network fetch that
 * fills that cache. A caller first sets the main document URL; getOfflineResponse then asks
 * OfflineManager for a config matching the request URL and main document, tries loadFromCache, and
 * otherwise calls loadFromNetwork, with both filling the same CacheResource. While a
 * CacheFileStream reads a cache file, the file is marked in use through ScopeLockRegistry, and the
 * mark is cleared once when the stream closes. register and unregister check their inputs and pass
 * scope configuration to OfflineManager, reporting outcomes as numeric codes through
 * ResultCallback.
 */
package com.dianping.titans.service;

import android.net.Uri;
import android.os.Build;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.util.Log;

import com.meituan.android.time.SntpClock;
import com.sankuai.meituan.android.knb.KnbManager;
import com.sankuai.meituan.android.knb.RemoteConfig;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Header;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.ResponseBody;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public final class OfflineInterceptor {

    /**
     * Receives the outcome of register: 0 on success, -1 when there is no main document or an
     * exception occurs, and 1 to 4 for an illegal scope, an empty config URL, a forbidden scheme
     * or an empty config response.
     */
    public interface ResultCallback {
        void onResult(String scope, int code, String info);
    }

    private static final String TAG = "knb_sw";

    // 仅支持 https
    private static final String[] allowedSchemes = {"https"};

    /**
     * Volatile so a value set by setMainDocUrl is seen by other threads calling register or
     * getOfflineResponse; an empty value makes both reject every call.
     */
    private volatile String mainDocUrl;

    /**
     * Keys are lower-cased, so a later copy overwrites an earlier one whatever its case. For
     * example, "Content-Type" from the entry and "content-type" from the config collapse into one
     * key holding the config value. A null or empty source, or a null target, does nothing.
     */
    private void copyLowerCaseHeaders(Map<String, String> source, Map<String, String> target) {
        if (source == null || source.isEmpty() || target == null)
            return;
        for (Map.Entry<String, String> entry : source.entrySet())
            target.put(entry.getKey().toLowerCase(), entry.getValue());
    }

    /**
     * Returns true only when a valid entry and its file were found and resource was fully filled;
     * on false the caller goes to the network, and any stream set by a failed attempt is cleared
     * first.
     */
    private boolean loadFromCache(String url, ServiceConfig config, CacheResource resource) {
        String cacheKey = ServiceFileHelper.buildCacheKey(url, config.isNoQuery());
        String scope = config.scope;
        CacheStore store = CacheStore.getInstance();
        CacheEntry entry = store.loadEntry(scope, cacheKey);
        // 验证有效性
        if (entry == null || !config.isValid(entry)) {
            return false;
        }
        // Records whether this call set the in-use mark, so the catch block releases only a mark
        // it took.
        boolean locked = false;
        try {
            // If the file is gone or the in-use mark cannot be set, the stale entry is deleted and
            // the lookup counts as a miss.
            File cacheFile = new File(ServiceFileHelper.getScopeDir(scope), cacheKey);
            // 加锁
            if (cacheFile.exists() && ScopeLockRegistry.markInUse(cacheKey, true)) {
                locked = true;
            } else {
                store.deleteEntry(scope, cacheKey);
                return false;
            }
            // 增加命中次数
            entry.hitCount++;
            // 保存最新的 entry
            store.saveEntry(entry);
            // 转换头部
            Map<String, String> targetHeaders = new HashMap<>();
            // Order sets precedence: stored response headers first, then config headers override
            // them, and guessed headers are used only when both are empty.
            copyLowerCaseHeaders(entry.headers, targetHeaders);
            copyLowerCaseHeaders(config.getHeaders(), targetHeaders);
            if (targetHeaders.isEmpty())
                copyLowerCaseHeaders(JsonUtils.guessHeaders(url), targetHeaders);
            // Every cache hit carries this marker header, added after the other headers so nothing
            // can overwrite it.
            targetHeaders.put("x-titansx-link", "offline");
            // 填充返回结果
            resource.headers = targetHeaders;
            // The CacheFileStream constructor opens the file, so a vanished file throws here and
            // the catch releases the mark; when no exception occurs, closing the stream releases
            // it instead.
            resource.stream = new CacheFileStream(cacheFile);
            resource.statusCode = 200;
            resource.contentLength = cacheFile.length();
            return true;
        } catch (Throwable ex) {
            if (OfflineManager.debug)
                Log.e(TAG, null, ex);
            resource.stream = null;
            // 释放锁
            if (locked)
                ScopeLockRegistry.markInUse(cacheKey, false);
        }
        return false;
    }

    /**
     * Runs the request synchronously on the calling thread. On a 2xx response with a body, the
     * stream is wrapped so the body is cached after a successful close; other statuses get the raw
     * stream. On an exception or a null body, resource.stream is left unset.
     */
    private void loadFromNetwork(final String url, ServiceConfig config, CacheResource resource) {
        final String scope = config.scope;
        final boolean noQuery = config.noQuery;
        long nowStamp = -1;
        final Map<String, String> headers = new HashMap<>();

        InputStream inputStream = null;
        try {
            final Call<ResponseBody> call = OfflineManager.getInstance().getRetrofit()
                    .create(Api.class)
                    .load(url);
            final Response<ResponseBody> response = call.execute();
            resource.statusCode = response.code();
            final String message = response.message();
            resource.message = message == null ? "unknown" : message;
            final ResponseBody body = response.body();
            if (body != null) {
                // The entry stamp comes from SntpClock at response time rather than the device
                // clock.
                nowStamp = SntpClock.currentTimeMillis();
                final List<Header> headerList = response.headers();
                if (headerList != null) {
                    for (Header header : headerList) {
                        // Unlike the cache path, names keep their original case here; a repeated
                        // header name keeps only its last value.
                        headers.put(header.getName(), header.getValue());
                    }
                }
                resource.headers = headers;
                inputStream = body.source();
                resource.contentLength = body.contentLength();
            }
        } catch (Throwable e) {
            if (OfflineManager.debug)
                Log.e(TAG, "retrofitDownload", e);
            inputStream = null;
        }

        if (inputStream == null)
            return;

        if (resource.statusCode >= 200 && resource.statusCode < 300) {
            final long stampValue = nowStamp;
            // Captured into a final local because the anonymous listener below cannot read the
            // non-final nowStamp.
            resource.stream = new CachingInputStream(inputStream, null,
                new CachingInputStream.CloseListener() {
                    // The entry is built when the listener is created, before any body bytes are
                    // read, from headers already collected.
                    CacheEntry entry = new CacheEntry.CacheEntryBuilder()
                            .setScope(scope)
                            .setKey(url, noQuery)
                            .setHeaders(headers)
                            .setStamp(stampValue)
                            .build();

                    @Override
                    public void onStreamClosed(boolean success,
                            ByteArrayOutputStream buffer) {
                        // The buffered body is saved only when the stream reports success, with a
                        // hit count of one.
                        if (success) {
                            entry.hitCount++;
                            BundleCacheManager.saveStream(
                                    new ByteArrayInputStream(buffer.toByteArray()), entry);
                        }
                    }
                });
            return;
        }

        resource.stream = inputStream;
    }

    public String getMainDocUrl() {
        return mainDocUrl;
    }

    public void setMainDocUrl(String mainDocUrl) {
        this.mainDocUrl = mainDocUrl;
    }

    /**
     * Checks run in order (main document, scope, config URL, scheme), and the first failure
     * reports its code and stops. Only when all pass is the config fetched, asynchronously.
     */
    public void register(String scope, String url, ResultCallback callback) {
        if (TextUtils.isEmpty(this.mainDocUrl)) {
            if (callback != null)
                callback.onResult(scope, -1, "main doc null");
            return;
        }
        // The scope must be a prefix of the main document URL, so a page can only register scopes
        // that contain it.
        if (TextUtils.isEmpty(scope) || !this.mainDocUrl.startsWith(scope)) {
            if (callback != null) {
                callback.onResult(scope, 1, "scope illegal");
            }
            return;
        }
        if (TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.onResult(scope, 2, "configure url empty");
            }
            return;
        }
        try {
            // The scheme is taken from the scope, not the config URL, and compared
            // case-sensitively against allowedSchemes.
            String scheme = Uri.parse(scope).getScheme();
            boolean forbidden = true;
            for (String allowedScheme : allowedSchemes) {
                if (allowedScheme.equals(scheme)) {
                    forbidden = false;
                    break;
                }
            }
            if (forbidden) {
                if (callback != null) {
                    callback.onResult(scope, 3, "scheme forbidden");
                }
                return;
            }
            // Returns at once; the callback fires later from OfflineManager's executor thread.
            OfflineManager.getInstance().registerRemote(scope, url, callback);
        } catch (Exception e) {
            if (OfflineManager.debug)
                Log.e(TAG, "register, err", e);
            if (callback != null) {
                callback.onResult(scope, -1, e.getMessage());
            }
        }
    }

    /**
     * Returns null when the request should not be served offline: API level below 21, missing URL
     * or main document, switch turned off, no matching config, or an excluded config. In debug
     * builds any exception is rethrown wrapped; otherwise it yields null.
     */
    public CacheResource getOfflineResponse(String url) {
        try {
            if (Build.VERSION.SDK_INT < 21) // 不支持
                return null;
            if (TextUtils.isEmpty(url) || TextUtils.isEmpty(this.mainDocUrl))
                return null;
            // 离线开关关闭
            if (!RemoteConfig.getBoolean("switch_using_offline", true))
                return null;
            // 在已有配置中匹配
            Pair<String, ServiceConfig> configPair = OfflineManager
                    .getInstance().matchConfig(url, this.mainDocUrl);
            if (configPair == null) {
                if (OfflineManager.debug)
                    Log.d(TAG, "gor url: " + url + " no matched config");
                return null;
            }
            if (OfflineManager.debug)
                Log.d(TAG, "gor url: " + url + " scope: " + configPair.first
                        + " config: " + configPair.second);
            // 判断是否 exclude
            ServiceConfig config = configPair.second;
            if (config.isExclude())
                return null;
            CacheStore store = CacheStore.getInstance();
            String matchedScope = configPair.first;
            // Marks the matched scope as used in CacheStore before the lookup.
            store.touchKey(matchedScope);
            CacheResource resource = new CacheResource();
            resource.encoding = "UTF-8";
            resource.message = "Cache OK";
            String mime = config.getMime();
            // A mime type from the config wins; otherwise it is guessed from the URL.
            resource.mimeType = TextUtils.isEmpty(mime) ? JsonUtils.guessMime(url) : mime;
            resource.scope = matchedScope;
            if (loadFromCache(url, config, resource))
                return resource;
            // 缓存未命中时从网络加载
            loadFromNetwork(url, config, resource);
            // Returned even when the network load failed, so callers must check stream and
            // statusCode.
            return resource;
        } catch (Throwable th) {
            if (KnbManager.isDebug())
                throw new RuntimeException(th);
        }
        return null;
    }

    /**
     * An empty scope is ignored; otherwise configs, cache entries and bundle files for it are
     * dropped.
     */
    public void unregister(String scope) {
        if (!TextUtils.isEmpty(scope))
            OfflineManager.getInstance().clearScope(scope);
    }

    /**
     * File stream that clears the cache file's in-use mark when closed; the file name is used as
     * the key because loadFromCache names the file after the cache key.
     */
    private static class CacheFileStream extends FileInputStream {

        File file;
        AtomicBoolean closed = new AtomicBoolean(false);

        CacheFileStream(File file) throws FileNotFoundException {
            super(file);
            this.file = file;
        }

        @Override
        public void close() throws IOException {
            super.close();
            // compareAndSet makes the release happen once even if close is called repeatedly.
            if (closed.compareAndSet(false, true))
                ScopeLockRegistry.markInUse(file.getName(), false);
        }
    }

}
