/*
 * An interceptor reads the chain's request and returns the future from proceed, possibly after
 * passing on a changed request.
 */
package com.dianping.nvnetwork;

import com.dianping.nvnetwork.NetworkFuture;

public interface RequestInterceptor {
    NetworkFuture<NetworkResponse> intercept(InterceptorChain chain);

    interface InterceptorChain {
        Request getRequest();

        NetworkFuture<NetworkResponse> proceed(Request request);
    }
}
