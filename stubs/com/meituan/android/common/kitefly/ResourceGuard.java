// Stand-in for the log-upload SDK's guard of its cache files: one process-wide lock.
package com.meituan.android.common.kitefly;

import android.content.Context;

import java.util.concurrent.locks.ReentrantLock;

class ResourceGuard {
    private static final ReentrantLock LOCK = new ReentrantLock();

    static ResourceGuard acquire(Context context) {
        LOCK.lock();
        return new ResourceGuard();
    }

    void release() {
        LOCK.unlock();
    }
}
