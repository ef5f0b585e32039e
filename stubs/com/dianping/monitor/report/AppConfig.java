// Stand-in for the monitor library's build switch: release, so its reports log nothing.
package com.dianping.monitor.report;

class AppConfig {
    static final boolean DEBUG = false;
}
