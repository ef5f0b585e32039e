// Stand-in for nvnetwork's request: URL, headers and the address the URL's host resolves to.
package com.dianping.nvnetwork;

import java.util.HashMap;

public final class Request {
    private final String url;
    private final HashMap<String, String> headers;
    private final String ipUrl;

    private Request(Builder builder) {
        this.url = builder.url;
        this.headers = builder.headers;
        this.ipUrl = builder.ipUrl;
    }

    public String url() {
        return url;
    }

    public HashMap<String, String> headers() {
        return headers;
    }

    public String ipUrl() {
        return ipUrl;
    }

    public Builder newBuilder() {
        Builder builder = new Builder().url(url).ipUrl(ipUrl);
        builder.headers.putAll(headers);
        return builder;
    }

    public static final class Builder {
        private String url;
        private final HashMap<String, String> headers = new HashMap<>();
        private String ipUrl;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder addHeaders(String name, String value) {
            headers.put(name, value);
            return this;
        }

        public Builder ipUrl(String ipUrl) {
            this.ipUrl = ipUrl;
            return this;
        }

        public Request build() {
            return new Request(this);
        }
    }
}
