/*
 * Entity backed by a byte array: both the length and the content stream read the protected content
 * field, so that field must be set before either call.
 */
package org.apache.http.entity;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 一个基于字节数组的HTTP entity.
 * @see #getContent()
 */
public class ByteArrayEntity extends AbstractHttpEntity implements Cloneable{

    protected byte[] content;

    /**
     * 返回内容的长度.
     * 
     * @return 字节数组的长度
     */
    @Override
    public long getContentLength() {
         return this.content.length;   

    }

    /**
     * 每次调用都基于字节数组创建一个新的InputStream.
     */
    @Override
    public InputStream getContent() throws IOException {
        // A new stream is built on each call, so every reader starts at byte zero and the content
        // can be read more than once.
        return new ByteArrayInputStream(this.content);

    }


    @Override
    public Object clone() throws CloneNotSupportedException {

        // Object.clone makes a shallow copy, so the clone shares the same content array.
        return super.clone();

    }


}
