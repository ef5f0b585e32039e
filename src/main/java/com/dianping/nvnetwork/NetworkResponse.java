/*
 * A response value whose fields are filled once from a ResponseBuilder, with toBuilder going the
 * other way so a caller can change some fields and build a new response. The constructor and the
 * copying builder constructor move the same set of fields, so a field added to one must also be
 * added to the other and to the builder. The channel and protocol codes are turned into readable
 * names by the two name methods.
 */
package com.dianping.nvnetwork;

import java.util.HashMap;

/**
 * 网络请求响应
 *
 */
public class NetworkResponse {
    private int timeout;
    private HashMap<String, String> headers;
    /**
     * 请求结果是否压缩
     */
    private boolean compressed;
    private byte[] data;

    private boolean cacheable;
    private int priority;
    private Object tag;
    private Object attachment;
    private String url;
    private long requestTime;
    private byte[] extraData;
    // 默认 cip 通道
    public int channel = 2;
    public int protocol;
    public String ipAddress;

    public String unionId;

    /**
     * Copies references, not contents: the headers map and both byte arrays stay shared with the
     * builder.
     */
    public NetworkResponse(ResponseBuilder builder) {
        data = builder.data;
        timeout = builder.timeout;
        headers = builder.headers;
        compressed = builder.compressed;
        requestTime = builder.requestTime;
        extraData = builder.extraData;
        cacheable = builder.cacheable;
        attachment = builder.attachment;
        tag = builder.tag;
        priority = builder.priority;
        channel = builder.channel;
        protocol = builder.protocol;
        ipAddress = builder.ipAddress;
        unionId = builder.unionId;
        url = builder.url;
    }

    public int getTimeout() {
        return timeout;
    }

    public int getPriority() {
        return priority;
    }

    public HashMap<String, String> getHeaders() {
        return headers;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public boolean isCacheable() {
        return cacheable;
    }

    public byte[] getData() {
        return data;
    }

    public String getUrl() {
        return url;
    }

    public Object getAttachment() {
        return attachment;
    }

    /**
     * The new builder points at this response's own headers map and arrays, so changing them in
     * place also changes this response.
     */
    public ResponseBuilder toBuilder() {
        return new ResponseBuilder(this);
    }

    /**
     * Maps the numeric protocol code to a name; for example, 8 gives "https", and a code not
     * listed, such as 2, gives "?".
     */
    public String getProtocolName() {
        switch (this.protocol){
            case 1:
                return "tunnel";
            case 0:
                return "http";
            case 8:
                return "https";
            case 3:
                return "utn";
            case 4:
                return "wns";
        }
        return "?";
    }

    /**
     * Uses the same scheme for the channel code: 3 gives "http(shark)", and any code other than 2,
     * 3 or 4 gives "?".
     */
    public String getChannelName() {
        switch(channel) {
            case 2:
                return "cip";
            case 3:
                return "http(shark)";
            case 4:
                return "wns";
        }
        return "?";
    }

    public String getUnionId() {
        return unionId;
    }
    /**
     * The plain constructor leaves every field at its Java default (0, false or null). Outside
     * this package, channel, protocol, priority and the other fields without setters can only be
     * carried over from an existing response.
     */
    public static final class ResponseBuilder {
        int timeout;
        HashMap<String, String> headers;
        boolean compressed;
        boolean cacheable;
        byte[] data;
        int priority;
        Object tag;
        Object attachment;
        String url;
        long requestTime;
        byte[] extraData;
        int channel;
        int protocol;
        String ipAddress;
        String unionId;


        public ResponseBuilder() {

        }

        /**
         * Carries over every field of the origin, including those without setters, so toBuilder
         * followed by build() yields an equal response unless a setter changes something.
         */
        public ResponseBuilder(NetworkResponse origin) {
            data = origin.data;
            timeout = origin.timeout;
            headers = origin.headers;
            compressed = origin.compressed;
            requestTime = origin.requestTime;
            extraData = origin.extraData;
            cacheable = origin.cacheable;
            attachment = origin.attachment;
            tag = origin.tag;
            priority = origin.priority;
            protocol = origin.protocol;
            channel = origin.channel;
            ipAddress = origin.ipAddress;
            unionId = origin.unionId;

            url = origin.url;
        }

        public ResponseBuilder setTimeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public ResponseBuilder setRequestTime(long requestTime) {
            this.requestTime = requestTime;
            return this;
        }

        public ResponseBuilder setAttachment(Object attachment) {
            this.attachment = attachment;
            return this;
        }

        public ResponseBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        public ResponseBuilder setHeaders(HashMap<String, String> headers) {
            this.headers = headers;
            return this;
        }

        public ResponseBuilder setCompressed(boolean compressed) {
            this.compressed = compressed;
            return this;
        }

        public ResponseBuilder setData(byte[] data) {
            this.data = data;
            return this;
        }

        public NetworkResponse build() {
            return new NetworkResponse(this);
        }

        public ResponseBuilder setCacheable(boolean needCache) {
            this.cacheable = needCache;
            return this;
        }
    }
}
