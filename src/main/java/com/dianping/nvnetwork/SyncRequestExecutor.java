package com.dianping.nvnetwork;

import com.dianping.nvnetwork.RequestExecutor;

/**
 * 同步请求执行器，可以通过execSync发送同步请求，可以在其他线程通过abort取消请求
 */
public interface SyncRequestExecutor extends RequestExecutor {
    /**
     * 同步请求
     */
    NetworkResponse execSync(Request request);

    /**
     * 取消另一个线程的同步请求
     */
    void abort(Request request);
}
