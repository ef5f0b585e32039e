package com.sankuai.meituan.android.knb.http;

import android.annotation.TargetApi;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import com.e.b.q;
import com.e.b.v;
import com.e.b.x;
import com.e.b.y;
import com.e.b.z;
import com.meituan.metrics.traffic.okhttp.OkHttpTrafficMonitor;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

// 使用OkHttp加载网页容器中的非POST请求
public class OkHttpWebResourceLoader {
    private static volatile v client;
    public static boolean mockEnabled = false;

    /**
     * Returns null for POST requests and when the response check below fails; a null result lets
     * the WebView load the resource itself.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static WebResourceResponse shouldInterceptRequest(WebResourceRequest request)
            throws IOException {
        // WebResourceRequest exposes no request body, so a POST cannot be replayed here.
        if ("post".equalsIgnoreCase(request.getMethod())) {
            return null;
        }
        v client = getClient();
        q.a_2 builder = new q.a_2();
        // The header map may be null; each page header is copied onto the outgoing request.
        if (request.getRequestHeaders() != null) {
            for (Map.Entry<String, String> entry : request.getRequestHeaders().entrySet()) {
                builder.a(entry.getKey(), entry.getValue());
            }
        }
        // Any IOException from the call goes to the caller.
        final z response =
                client
                        .a(
                                new x.a_2()
                                        .a(builder.a())
                                        .a(request.getUrl().toString())
                                        .a(request.getMethod(), (y) null)
                                        .b())
                        .a();

        if (response != null && response.c()) {
            q headers = response.f();
            Map<String, String> header = new HashMap<>();
            // Used when no non-empty Content-Type header is present.
            String mimeType = "text/plain";
            for (int i = 0, size = headers.a(); i < size; i++) {
                String name = headers.a(i);
                String value = headers.b(i);
                if ("Content-Type".equalsIgnoreCase(name) && !TextUtils.isEmpty(value)) {
                    // Parameters are stripped: "text/html; charset=gbk" gives "text/html". A value
                    // starting with ";" (index 0) is kept whole.
                    int type = value.indexOf(";");
                    mimeType = type > 0 ? value.substring(0, type) : value;
                }
                // All headers are copied, Content-Type included; a repeated name keeps only its
                // last value.
                header.put(name, value);
            }
            // The encoding is always reported as UTF-8, whatever charset Content-Type named.
            return new WebResourceResponse(
                    mimeType,
                    "UTF-8",
                    response.b(),
                    response.d(),
                    header,
                    response.g().e());
        } else {
            return null;
        }
    }

    /**
     * Builds one shared client on first use with double-checked locking; volatile makes the
     * published reference visible to other threads.
     */
    public static v getClient() {
        if (client == null) {
            synchronized (OkHttpWebResourceLoader.class) {
                if (client == null) {
                    v newClient = new v();
                    OkHttpTrafficMonitor.monitor(newClient);
                    client = newClient;
                    // MockHostInterceptor is added once, at creation, and only rewrites requests
                    // while mockEnabled is true.
                    client
                            .u()
                            .add(
                                    new MockHostInterceptor());
                }
            }
        }
        return client;
    }
}
