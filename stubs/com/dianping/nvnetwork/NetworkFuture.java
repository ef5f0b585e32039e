// Stand-in for nvnetwork's pending answer of a request, as interceptors hand it on.
package com.dianping.nvnetwork;

public interface NetworkFuture<T> {
}
