/*
 * Redirects a request to a mock host before passing it down the chain, but only when mock mode is
 * on both in NetworkMonitor and in this interceptor. The rewrite keeps the path and query, records
 * the original host and scheme in headers, and clears the IP URL. setMockMode toggles the local
 * flag and can also set or clear a proxy through NetworkMonitor.
 */
package com.dianping.nvnetwork;

import com.dianping.nvnetwork.NetworkFuture;

/**
 * MOCK拦截器
 */

public class MockInterceptor implements RequestInterceptor {

    private static volatile MockInterceptor instance;

    public static MockInterceptor getInstance() {
        if (instance == null) {
            synchronized (MockInterceptor.class) {
                if (instance == null) {
                    instance = new MockInterceptor();
                }
            }
        }
        return instance;
    }

    private static String mockHost = "http://appmock.example";

    boolean mockEnabled;

    Request rewriteToMock(Request request) {
        try {
            // A request that already carries the origin-host header was rewritten before, so it is
            // returned as is rather than redirected twice.
            if (request.headers() != null && request.headers().containsKey("MKOriginHost")) {
                return request;
            }

            String url = request.url();

            int schemeIndex = url.indexOf("://");
            int hostIndex = schemeIndex + 3;
            int pathIndex = url.indexOf('/', hostIndex);
            String scheme = url.substring(0, schemeIndex);
            String host = url.substring(hostIndex, pathIndex);
            String path = url.substring(pathIndex + 1);

            // Only the part before any query string is checked, so .jpg and .png requests bypass
            // the mock host.
            String pPath = path.split("\\?")[0];
            if (pPath.endsWith(".jpg") || pPath.endsWith(".png")) {
                return request;
            }

            String mockUrl = mockHost + (mockHost.endsWith("/") ? "" : "/") + path;

            return request.newBuilder()
                    .url(mockUrl)
                    .addHeaders("MKOriginHost", host)
                    .addHeaders("MKScheme", scheme)
                    .addHeaders("MKUnionId", NetworkMonitor.getUnionId())
                    .ipUrl(null)
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return request;
    }

    @Override
    public NetworkFuture<NetworkResponse> intercept(InterceptorChain chain) {

        Request request = chain.getRequest();

        if (NetworkMonitor.isMockMode() && mockEnabled) {
            return chain.proceed(rewriteToMock(request));
        }

        return chain.proceed(request);
    }

    public void setMockHost(String host) {
        mockHost = host;
    }

    public void setMockMode(boolean enabled, boolean enableProxy) {

        // Setting the current state again returns early, so the proxy is set or cleared only on an
        // actual change.
        if (mockEnabled == enabled) {
            return;
        }

        mockEnabled = enabled;

        if (enableProxy) {
            String host = null;
            int proxyPort = 0;

            if (mockEnabled) {
                host = "10.72.197.200";
                proxyPort = 8000;
            }

            NetworkMonitor.setProxy(host, proxyPort);
        }
    }
}
