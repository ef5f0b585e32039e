// Stand-in for the log-upload SDK's debug switch.
package com.meituan.android.common.kitefly;

class Debug {
    static volatile boolean enabled = false;
}
