/*
 * Queues exposure events onto an Android Handler and later calls the listeners each event carries,
 * so the callbacks run from the handler's message loop rather than inside dispatch. dispatch wraps
 * an event in a Message and cancelAll drops everything still queued. The static inner handler
 * holds the dispatcher only weakly and skips messages once the dispatcher is gone.
 */
package com.dianping.shield.exposure;

import android.os.Handler;
import android.os.Message;

import com.dianping.shield.entity.ExposureMessage;
import com.dianping.shield.entity.ExposureMode;

import java.lang.ref.WeakReference;

public class ExposureDispatcher {
    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
     * constructs the dispatcher, and that thread must have one.
     */
    private DispatchHandler handler = new DispatchHandler(this);

    public void cancelAll() {
        // A null token removes every pending callback and message, so events still queued are not
        // delivered.
        handler.removeCallbacksAndMessages(null);
    }

    public void dispatch(ExposureMessage exposureMessage) {
        if (exposureMessage == null || (exposureMessage.cellListener == null && exposureMessage.normalListener == null && exposureMessage.extendedListener == null)) {
            return;
        }

        Message message = new Message();
        // what carries only the event's hash code; nothing here reads it back.
        message.what = exposureMessage.hashCode();
        message.obj = exposureMessage;
        handler.sendMessage(message);
    }

    private static class DispatchHandler extends Handler {
        private final WeakReference<ExposureDispatcher> owner;

        public DispatchHandler(ExposureDispatcher exposureDispatcher) {
            owner = new WeakReference<ExposureDispatcher>(exposureDispatcher);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages that arrive after the dispatcher has been garbage-collected are ignored.
            if (owner.get() == null) {
                return;
            }

            if (msg.obj == null) {
                return;
            }

            if (msg.obj instanceof ExposureMessage) {
                ExposureMessage temp = (ExposureMessage) msg.obj;
                // cellListener fires whenever it is enabled, whatever the mode, so one event can
                // reach it and also one of the two listeners below; normalListener and
                // extendedListener exclude each other by mode.
                if (temp.cellListener != null && temp.cellListenerEnabled) {
                    if (temp.appeared) {
                        temp.cellListener.onAppear(temp.section, temp.row);
                    } else {
                        temp.cellListener.onDisappear(temp.section, temp.row);
                    }
                }

                if (temp.normalListener != null && temp.mode == ExposureMode.NORMAL) {
                    if (temp.appeared) {
                        temp.normalListener.onAppear(temp.section, temp.row, temp.type, temp.data);
                    } else {
                        temp.normalListener.onDisappear(temp.section, temp.row, temp.type, temp.data);
                    }
                }

                if (temp.extendedListener != null && temp.mode != ExposureMode.NORMAL) {
                    if (temp.appeared) {
                        temp.extendedListener.onAppear(temp.section, temp.row, temp.type, temp.mode);
                    } else {
                        temp.extendedListener.onDisappear(temp.section, temp.row, temp.type, temp.mode);
                    }
                }
            }
        }
    }
}
