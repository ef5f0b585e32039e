/*
 * Static front end that routes class-tagged messages to a set of appenders chosen by LogConfig.
 * init must run first: it stores the context and entry, builds the appender list and starts each
 * appender. Until then dispatchLog finds the list empty and drops every message. logClass and
 * logClassWithMessage both log at the error level; dispatchLog builds the tag from the class name
 * and sends Throwable classes to the file appender's overload that carries that flag. The stored
 * context is also read by the appenders through getMessage.
 */
package com.dianping.log;

import android.content.Context;
import android.text.TextUtils;

import com.dianping.log.appender.FileAppender;
import com.dianping.log.appender.LogAppender;
import com.dianping.log.appender.LogcatAppender;
import com.dianping.log.util.LogConfig;
import com.dianping.log.util.LogFormatter;
import com.dianping.log.util.LogUtil2;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 用于管理日志记录
 */
public class Logger {
    private static final String TAG = "b";
    private static LogEntry logger;
    private static Context context;
    /**
     * Filled by init and only read afterwards; it stays empty when no configured type maps to an
     * appender.
     */
    private static ArrayList<LogAppender> appenders = new ArrayList<LogAppender>();
    private static AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * Returns the entry stored by init, or null before init.
     */
    public static LogEntry getTag() {
        return logger;
    }

    /**
     * 初始化，建议在application里初始化一次
     *
     * @param context
     * @param logger
     */
    public static void init(Context context, LogEntry logger) {
        if (initialized.get()) {
            return;
        }
        // The compareAndSet lets only one of several callers that raced past the check above do
        // the setup.
        if (initialized.compareAndSet(false, true)) {
            // The context has to be stored before FileAppender.getInstance runs, because that
            // class resolves its log directory from Logger.getMessage when it is first loaded.
            Logger.context = context;
            Logger.logger = logger;
            // 根据日志配置添加Appender
            for (int i = 0; i < LogConfig.appenderTypes().length; i++) {
                if (LogConfig.appenderTypes()[i] == 0) {
                    appenders.add(LogcatAppender.getInstance());
                } else if (LogConfig.appenderTypes()[i] == 1) {
                    appenders.add(FileAppender.getInstance());
                } else if (LogConfig.appenderTypes()[i] == 2) {
                    continue;
                } else {
                    LogUtil2.error(TAG, "appender:" + LogConfig.appenderTypes()[i] + " is unsupported.");
                }
            }
            if (appenders == null || appenders.isEmpty())
                return;
            // Appenders are started only after the whole list is built; starting the file appender
            // is what opens its writer.
            for (LogAppender appender : appenders) {
                appender.start();
            }
        }
    }

    /**
     * 按日志级别输出到appender
     *
     * @param appender
     * @param level
     * @param tag
     * @param message
     */
    private static void logToAppender(LogAppender appender,
                                      String level, String tag, String message) {
        if (appender == null) {
            return;
        }
        // The level is compared case-insensitively with the configured names; a level matching
        // neither is dropped.
        if (LogConfig.infoLevel().equalsIgnoreCase(level)) {
            appender.info(level, tag, message);
        } else if (LogConfig.errorLevel().equalsIgnoreCase(level)) {
            appender.error(level, tag, message);
        }
    }

    /**
     * 添加日志输出到文件
     *
     * @param appender
     * @param level
     * @param tag
     * @param message
     * @param isThrowable clazz是否为Throwable类
     */
    private static void logToFileAppender(FileAppender appender,
                                          String level, String tag, String message, boolean isThrowable) {
        if (appender == null) {
            return;
        }
        if (LogConfig.infoLevel().equalsIgnoreCase(level)) {
            appender.info(level, tag, message, isThrowable);
        } else if (LogConfig.errorLevel().equalsIgnoreCase(level)) {
            appender.error(level, tag, message, isThrowable);
        }
    }

    /**
     * 记录日志到相关文件和控制台
     *
     * @param clazz   引起问题的类
     * @param message
     */
    public static void logClass(Class clazz, String message) {
        logClassWithMessage(clazz, null, message);
    }

    /**
     * 记录日志到相关文件和控制台
     *
     * @param clazz   引起问题的类
     * @param tag     问题标识  用于统计查询时
     * @param message
     */
    public static void logClassWithMessage(Class clazz, String tag, String message) {
        // A null class is rejected because dispatchLog needs it both for the Throwable check and
        // for building the tag.
        if (clazz == null) {
            throw new NullPointerException("clazz can not null...");
        }
        dispatchLog(LogConfig.errorLevel(), clazz, tag, message);
    }

    private static void dispatchLog(String level, Class clazz, String tag,
                                    String message) {
        if (appenders == null || appenders.isEmpty())
            return;
        // True for Throwable and any subclass, for example IOException.class.
        boolean isThrowable = Throwable.class.isAssignableFrom(clazz);
        String formatTag = LogFormatter.formatTag(tag);
        // The tag is the class name alone, or the class name plus "::" plus the formatted tag. For
        // example, java.io.IOException with a formatted tag of net gives java.io.IOException::net.
        for (int i = 0; i < appenders.size(); i++) {
            // Only the file appender has the overload that takes isThrowable; Logcat and
            // non-Throwable classes go through the plain level switch.
            if (isThrowable && appenders.get(i) instanceof FileAppender) {
                logToFileAppender((FileAppender) appenders.get(i),
                        level, TextUtils.isEmpty(formatTag) ? clazz.getName() : (clazz.getName() + "::" + formatTag),
                        message, isThrowable);
            } else {
                logToAppender(appenders.get(i), level, TextUtils.isEmpty(formatTag) ? clazz.getName()
                        : (clazz.getName() + "::" + formatTag), message);
            }
        }
    }

    /**
     * Returns the application context of the context stored by init, or null before init.
     */
    public static Context getMessage() {
        if (context == null) {
            return null;
        }
        return context.getApplicationContext();
    }
}
