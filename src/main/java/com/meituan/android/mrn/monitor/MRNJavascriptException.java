/*
 * Runtime exception that carries only a message, because both constructors replace the stack trace
 * with an empty array.
 */
package com.meituan.android.mrn.monitor;

import android.support.annotation.Keep;

@Keep
public class MRNJavascriptException extends RuntimeException {
    public MRNJavascriptException() {
        setStackTrace(new StackTraceElement[0]);
    }

    public MRNJavascriptException(String message) {
        super(message);
        setStackTrace(new StackTraceElement[0]);
    }
}
