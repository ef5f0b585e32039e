// Stand-in for the retrofit2 fork's HttpURLConnection call factory.
package com.sankuai.meituan.retrofit2.callfactory.urlconnection;

import com.sankuai.meituan.retrofit2.Header;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.raw.RawCall;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class UrlConnectionCallFactory implements RawCall.Factory {
    private final int connectTimeout;
    private final int readTimeout;

    private UrlConnectionCallFactory(int connectTimeout, int readTimeout) {
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
    }

    public static UrlConnectionCallFactory create() {
        return create(15000, 15000);
    }

    public static UrlConnectionCallFactory create(int connectTimeout, int readTimeout) {
        return new UrlConnectionCallFactory(connectTimeout, readTimeout);
    }

    @Override
    public RawCall get(final Request request) {
        return new RawCall() {
            private volatile HttpURLConnection connection;

            @Override
            public RawResponse execute() throws IOException {
                HttpURLConnection c = (HttpURLConnection) new URL(request.url()).openConnection();
                connection = c;
                c.setConnectTimeout(connectTimeout);
                c.setReadTimeout(readTimeout);
                c.setRequestMethod(request.method());
                for (Header header : request.headers()) {
                    c.addRequestProperty(header.getName(), header.getValue());
                }
                if (request.body() != null) {
                    c.setDoOutput(true);
                    if (request.body().contentType() != null) {
                        c.setRequestProperty("Content-Type", request.body().contentType());
                    }
                    try (OutputStream out = c.getOutputStream()) {
                        request.body().writeTo(out);
                    }
                }
                int code = c.getResponseCode();
                List<Header> headers = new ArrayList<>();
                for (Map.Entry<String, List<String>> entry : c.getHeaderFields().entrySet()) {
                    for (String value : entry.getValue()) {
                        if (entry.getKey() != null) {
                            headers.add(new Header(entry.getKey(), value));
                        }
                    }
                }
                final byte[] bytes = readAll(code >= 400 ? c.getErrorStream() : c.getInputStream());
                final String type = c.getContentType();
                final InputStream in = new ByteArrayInputStream(bytes);
                c.disconnect();
                return new RawResponse.Builder().url(request.url()).code(code).reason(c.getResponseMessage())
                        .headers(headers).body(new ResponseBody() {
                            @Override
                            public String contentType() {
                                return type;
                            }

                            @Override
                            public long contentLength() {
                                return bytes.length;
                            }

                            @Override
                            public InputStream source() {
                                return in;
                            }
                        }).build();
            }

            @Override
            public void cancel() {
                HttpURLConnection c = connection;
                if (c != null) {
                    c.disconnect();
                }
            }
        };
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in == null) {
            return out.toByteArray();
        }
        try (InputStream source = in) {
            byte[] chunk = new byte[8192];
            int count;
            while ((count = source.read(chunk)) != -1) {
                out.write(chunk, 0, count);
            }
        }
        return out.toByteArray();
    }
}
