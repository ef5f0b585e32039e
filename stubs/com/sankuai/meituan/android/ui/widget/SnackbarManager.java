// Stand-in for the UI library's snackbar slot: one bar shows at a time; a new bar times the shown one out and takes its place.
package com.sankuai.meituan.android.ui.widget;

import android.os.Handler;
import android.os.Looper;

class SnackbarManager {
    interface Callback {
        void onShow();

        void onTimeout();
    }

    private static final SnackbarManager INSTANCE = new SnackbarManager();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Callback current;
    private int currentDuration;
    private Callback next;
    private int nextDuration;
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
    private void scheduleTimeout() {
        handler.removeCallbacks(timeout);
        if (currentDuration != -2) {
            handler.postDelayed(timeout, currentDuration == -1 ? 1500 : currentDuration == 0 ? 2750 : currentDuration);
        }
    }

    synchronized void show(int duration, Callback callback) {
        if (callback == current) {
            currentDuration = duration;
            scheduleTimeout();
            return;
        }
        next = callback;
        nextDuration = duration;
        if (current == null) {
            showNext();
        } else {
            handler.removeCallbacks(timeout);
            current.onTimeout();
        }
    }

    private void showNext() {
        current = next;
        currentDuration = nextDuration;
        next = null;
        if (current != null) {
            current.onShow();
            scheduleTimeout();
        }
    }

    synchronized void dismiss(Callback callback) {
        if (callback == current) {
            handler.removeCallbacks(timeout);
            showNext();
        } else if (callback == next) {
            next = null;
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
