/*
 * Supplies the raw call factory for Retrofit: a preset callFactory if one is set, otherwise one
 * lazily built URL-connection factory.
 */
package com.meituan.metrics.net.retrofit;

import com.sankuai.meituan.retrofit2.callfactory.urlconnection.UrlConnectionCallFactory;
import com.sankuai.meituan.retrofit2.raw.RawCall;

public class CallFactoryProvider {

    private static RawCall.Factory callFactory;

    private static volatile RawCall.Factory urlConnectionFactory;

    public static RawCall.Factory getCallFactory() {
        if (callFactory != null) {
            return callFactory;
        }

        // Double-checked locking on the class builds the fallback only once, and volatile makes
        // the finished factory visible to other threads.
        if (urlConnectionFactory == null) {
            synchronized (CallFactoryProvider.class) {
                if (urlConnectionFactory == null) {
                    urlConnectionFactory = UrlConnectionCallFactory.create(
                            30 * 1000, 30 * 1000
                    );
                }
            }
        }
        return urlConnectionFactory;
    }
}
