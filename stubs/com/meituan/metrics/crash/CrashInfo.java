// Stand-in for the metrics SDK's stored crash.
package com.meituan.metrics.crash;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CrashInfo {
    private String log;
    private String guid;
    private String activity;
    private String version;
    private String option;
    private long ts;
    private String ch;
    private long city;
    private String os;
    private String net;
    private String uuid;
}
