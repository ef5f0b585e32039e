/*
 * Abstract entity base that keeps a protected Content-Type header for subclasses to set, and
 * returns that header unchanged from getContentType.
 */
package org.apache.http.entity;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

/**
 * 实现了HttpEntity接口的抽象基类，保存实体的Content-Type头。
 */
public abstract class AbstractHttpEntity implements HttpEntity {

    protected Header contentType;
    @Override
    public Header getContentType() {
        return this.contentType;
    }

}
