// Stand-in for nvnetwork's request executor type: sends a request and hands back its pending answer.
package com.dianping.nvnetwork;

public interface RequestExecutor {
    NetworkFuture<NetworkResponse> exec(Request request);
}
