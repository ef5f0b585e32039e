// Stand-in for the UI library's snackbar queue: one bar shows at a time, each until its duration runs out.
package com.sankuai.meituan.android.ui.widget;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayDeque;

class SnackbarManager {
    interface Callback {
        void onShow();

        void onTimeout();
    }

    private static final SnackbarManager INSTANCE = new SnackbarManager();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ArrayDeque<Object[]> queue = new ArrayDeque<>();
    private Callback current;
    private int currentDuration;
    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            Callback callback = current;
            if (callback != null) {
                callback.onTimeout();
            }
        }
    };

    static SnackbarManager getInstance() {
        return INSTANCE;
    }

    /** -1 is short (1.5 s), 0 long (2.75 s), -2 stays until dismissed, a positive value is in ms. */
    private static long millis(int duration) {
        return duration == -1 ? 1500 : duration == 0 ? 2750 : duration;
    }

    private void scheduleTimeout() {
        handler.removeCallbacks(timeout);
        if (currentDuration != -2) {
            handler.postDelayed(timeout, millis(currentDuration));
        }
    }

    synchronized void show(int duration, Callback callback) {
        if (callback == current) {
            currentDuration = duration;
            scheduleTimeout();
            return;
        }
        queue.add(new Object[]{callback, duration});
        if (current == null) {
            showNext();
        }
    }

    private void showNext() {
        Object[] next = queue.poll();
        current = next == null ? null : (Callback) next[0];
        if (current != null) {
            currentDuration = (Integer) next[1];
            current.onShow();
            scheduleTimeout();
        }
    }

    synchronized void dismiss(Callback callback) {
        if (callback == current) {
            handler.removeCallbacks(timeout);
            showNext();
        }
    }

    synchronized void pause(Callback callback) {
        if (callback == current) {
            handler.removeCallbacks(timeout);
        }
    }

    synchronized boolean isCurrent(Callback callback) {
        return callback != null && callback == current;
    }
}
