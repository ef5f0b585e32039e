/*
 * Contract for a log sink, started by Logger.init and then given messages at info or error level.
 */
package com.dianping.log.appender;

/**
 * 日志接口
 */
public interface LogAppender {
    public void start();

    public void info(String level, String tag, String message);

    public void error(String level, String tag, String message);
}
