// Stand-in for the log-upload SDK's worker thread: a HandlerThread that runs posted tasks in order.
package com.meituan.android.common.kitefly;

import android.os.Handler;
import android.os.HandlerThread;

class OperateThread extends HandlerThread {
    private final LogProcessor core;
    private Handler handler;

    OperateThread(String name, LogProcessor core) {
        super(name);
        this.core = core;
    }

    void initHandler() {
        handler = new Handler(getLooper());
    }

    void postTask(Runnable task) {
        handler.post(task);
    }
}
