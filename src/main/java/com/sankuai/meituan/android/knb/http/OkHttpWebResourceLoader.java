/*
 * Serves WebView resource requests through a shared OkHttp client. shouldInterceptRequest copies
 * the method, URL and headers of a request without a body into an OkHttp call, runs it
 * synchronously and wraps a 2xx reply as a WebResourceResponse. getClient builds the client once
 * under double-checked locking and adds MockHostInterceptor, so the static mockEnabled flag can
 * redirect every call the client makes.
 */
package com.sankuai.meituan.android.knb.http;

import android.annotation.TargetApi;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import com.meituan.metrics.traffic.okhttp.OkHttpTrafficMonitor;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

// 使用OkHttp加载网页容器中的非POST请求
public class OkHttpWebResourceLoader {
    /**
     * Volatile so that a thread passing getClient's unlocked null check also sees the fully built
     * client.
     */
    private static volatile OkHttpClient client;
    /**
     * MockHostInterceptor reads this on every request; setting it to true reroutes all later calls
     * of the shared client to the mock host.
     */
    public static boolean mockEnabled = false;

    /**
     * Returns null for POST, PUT and PATCH requests and when the response check below fails; a null result lets
     * the WebView load the resource itself.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static WebResourceResponse shouldInterceptRequest(WebResourceRequest request)
            throws IOException {
        // WebResourceRequest exposes no request body, so a POST, PUT or PATCH cannot be replayed here.
        if ("post".equalsIgnoreCase(request.getMethod())
                || "put".equalsIgnoreCase(request.getMethod())
                || "patch".equalsIgnoreCase(request.getMethod())) {
            return null;
        }
        OkHttpClient client = getClient();
        // The WebView's request headers are copied as they are; a null map leaves the OkHttp
        // request with no extra headers.
        Headers.Builder builder = new Headers.Builder();
        if (request.getRequestHeaders() != null) {
            for (Map.Entry<String, String> entry : request.getRequestHeaders().entrySet()) {
                builder.add(entry.getKey(), entry.getValue());
            }
        }
        // execute blocks the calling thread until the response headers arrive. It throws
        // IOException on a network failure, and that exception propagates to the caller.
        final Response response =
                client
                        .newCall(
                                new Request.Builder()
                                        .headers(builder.build())
                                        .url(request.getUrl().toString())
                                        .method(request.getMethod(), (RequestBody) null)
                                        .build())
                        .execute();

        // isSuccessful covers only codes 200 to 299, so a 304 or a 404 yields null and the WebView
        // loads the URL itself.
        if (response != null && response.isSuccessful()) {
            Headers headers = response.headers();
            Map<String, String> header = new HashMap<>();
            String mimeType = "text/plain";
            for (int i = 0, size = headers.size(); i < size; i++) {
                String name = headers.name(i);
                String value = headers.value(i);
                if ("Content-Type".equalsIgnoreCase(name) && !TextUtils.isEmpty(value)) {
                    // Parameters are cut off, e.g. "text/html; charset=utf-8" gives "text/html"; a
                    // value with no ';', or one that starts with ';', is kept whole.
                    int type = value.indexOf(";");
                    mimeType = type > 0 ? value.substring(0, type) : value;
                }
                // A HashMap holds one value per name, so a header that is sent several times, such
                // as Set-Cookie, keeps only its last value.
                header.put(name, value);
            }
            // The encoding is the charset Content-Type named, or UTF-8 when none is usable.
            MediaType contentType = response.body().contentType();
            String encoding = contentType != null && contentType.charset() != null
                    ? contentType.charset().name() : "UTF-8";
            // The body stream goes to the WebView unclosed, so the response stays open until that
            // stream is read and closed.
            return new WebResourceResponse(
                    mimeType,
                    encoding,
                    response.code(),
                    response.message(),
                    header,
                    response.body().byteStream());
        } else {
            // Closing the response releases the connection that an unused response would otherwise
            // hold.
            if (response != null) {
                response.close();
            }
            return null;
        }
    }

    public static OkHttpClient getClient() {
        if (client == null) {
            synchronized (OkHttpWebResourceLoader.class) {
                if (client == null) {
                    // Added as an application interceptor, it sees each request once, before
                    // OkHttp's own handling.
                    OkHttpClient.Builder builder = new OkHttpClient.Builder().addInterceptor(new MockHostInterceptor());
                    // The monitor is applied to the builder before build(), so its instrumentation
                    // becomes part of the built client.
                    OkHttpTrafficMonitor.monitor(builder);
                    OkHttpClient newClient = builder.build();
                    client = newClient;
                }
            }
        }
        return client;
    }
}
