/*
 * Picks the CPU reader by platform level.
 */
package com.meituan.metrics.sampler.cpu;

import android.os.Build;

public class CpuReaderFactory {
    public static CpuReader createReader() {
        // Below Android 8.0 (API 26) the /proc/stat reader is used; from 8.0 on, the top-based
        // reader.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return new ProcStatCpuReader();
        } else {
            return new TopCpuReader();
        }
    }
}
