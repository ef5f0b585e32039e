// Stand-in for the log-upload SDK's log record and its builder.
package com.meituan.android.common.kitefly;

import java.util.Map;

public class Log {
    public String tag;
    public String log;
    /** 2 marks a pickup log; every other status is a normal one. */
    public int status;
    public long ts;
    public Map<String, Object> details;
    public String reportChannel;
    public String token;
    public Map<String, Object> optional;
    public long value;

    public String getTag() {
        return tag;
    }

    public static class Builder {
        private final Log target = new Log();

        public Builder(String log) {
            target.log = log;
        }

        public Builder tag(String tag) {
            target.tag = tag;
            return this;
        }

        public Builder details(Map<String, Object> details) {
            target.details = details;
            return this;
        }

        public Builder timestamp(long ts) {
            target.ts = ts;
            return this;
        }

        public Builder reportChannel(String reportChannel) {
            target.reportChannel = reportChannel;
            return this;
        }

        public Builder token(String token) {
            target.token = token;
            return this;
        }

        public Builder optional(Map<String, Object> optional) {
            target.optional = optional;
            return this;
        }

        public Builder value(long value) {
            target.value = value;
            return this;
        }

        public Log build() {
            return target;
        }
    }
}
