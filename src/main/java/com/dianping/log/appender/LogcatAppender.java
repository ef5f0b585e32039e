/*
 * Sends messages to Android Logcat, with the Logcat level chosen by which method is called and the
 * level argument ignored. Output happens only while LogSwitch reports logging enabled for the
 * application context from Logger. The class holds no per-message state, so start does nothing.
 */
package com.dianping.log.appender;

import android.util.Log;

import com.dianping.log.Logger;
import com.dianping.log.util.LogSwitch;

public final class LogcatAppender implements LogAppender {

    private LogcatAppender() {
    }

    private static LogcatAppender instance;

    /**
     * Created on the first call and returned on every later call.
     */
    public static LogcatAppender getInstance() {
        if (instance == null) {
            instance = new LogcatAppender();
        }
        return instance;
    }

    @Override
    public void start() {
    }

    @Override
    public void info(String level, String tag, String message) {
        if (LogSwitch.isEnabled(Logger.getMessage())) {
            Log.i(tag, message);
        }
    }

    @Override
    public void error(String level, String tag, String message) {
        if (LogSwitch.isEnabled(Logger.getMessage())) {
            Log.e(tag, message);
        }
    }
}
