// Stand-in for the retrofit2 fork's response body: content type, length and a byte stream.
package com.sankuai.meituan.retrofit2;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public abstract class ResponseBody implements Closeable {
    public abstract String contentType();

    public abstract long contentLength();

    public abstract InputStream source();

    @Override
    public void close() {
        try {
            source().close();
        } catch (IOException ignored) {
        }
    }

    static ResponseBody of(final byte[] bytes, final String contentType) {
        final InputStream in = new ByteArrayInputStream(bytes);
        return new ResponseBody() {
            @Override
            public String contentType() {
                return contentType;
            }

            @Override
            public long contentLength() {
                return bytes.length;
            }

            @Override
            public InputStream source() {
                return in;
            }
        };
    }
}
