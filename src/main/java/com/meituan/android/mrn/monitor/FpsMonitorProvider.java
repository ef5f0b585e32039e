/*
 * Gives access to an FpsMonitor through a single getter.
 */
package com.meituan.android.mrn.monitor;

public interface FpsMonitorProvider {
    FpsMonitor getFpsMonitor();
}
