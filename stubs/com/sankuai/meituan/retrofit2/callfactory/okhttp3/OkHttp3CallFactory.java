// Stand-in for the retrofit2 fork's OkHttp 3 call factory: raw calls run through an OkHttpClient.
package com.sankuai.meituan.retrofit2.callfactory.okhttp3;

import com.sankuai.meituan.retrofit2.Header;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.raw.RawCall;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.internal.http.HttpMethod;
import okio.Buffer;

public final class OkHttp3CallFactory implements RawCall.Factory {
    private final OkHttpClient client;

    private OkHttp3CallFactory(OkHttpClient client) {
        this.client = client;
    }

    public static OkHttp3CallFactory create(OkHttpClient client) {
        if (client == null) {
            throw new NullPointerException("client == null");
        }
        return new OkHttp3CallFactory(client);
    }

    @Override
    public RawCall get(final Request request) {
        return new RawCall() {
            private volatile okhttp3.Call call;

            @Override
            public RawResponse execute() throws IOException {
                call = client.newCall(toOkHttp(request));
                try (okhttp3.Response response = call.execute()) {
                    List<Header> headers = new ArrayList<>();
                    for (int i = 0; i < response.headers().size(); i++) {
                        headers.add(new Header(response.headers().name(i), response.headers().value(i)));
                    }
                    okhttp3.ResponseBody body = response.body();
                    final byte[] bytes = body == null ? new byte[0] : body.bytes();
                    final MediaType type = body == null ? null : body.contentType();
                    final InputStream in = new ByteArrayInputStream(bytes);
                    return new RawResponse.Builder().url(response.request().url().toString())
                            .code(response.code()).reason(response.message()).headers(headers)
                            .body(new ResponseBody() {
                                @Override
                                public String contentType() {
                                    return type == null ? null : type.toString();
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
            }

            @Override
            public void cancel() {
                okhttp3.Call current = call;
                if (current != null) {
                    current.cancel();
                }
            }
        };
    }

    private static okhttp3.Request toOkHttp(Request request) throws IOException {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(request.url());
        for (Header header : request.headers()) {
            builder.addHeader(header.getName(), header.getValue());
        }
        okhttp3.RequestBody body = null;
        if (request.body() != null) {
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer.outputStream());
            String type = request.body().contentType();
            body = okhttp3.RequestBody.create(type == null ? null : MediaType.parse(type), buffer.readByteArray());
        } else if (HttpMethod.requiresRequestBody(request.method())) {
            body = okhttp3.RequestBody.create(null, new byte[0]);
        }
        return builder.method(request.method(), body).build();
    }
}
