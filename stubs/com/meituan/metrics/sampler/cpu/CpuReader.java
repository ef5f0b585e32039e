// Stand-in for the metrics SDK's CPU reader: the app's CPU use in percent, negative when it cannot tell.
package com.meituan.metrics.sampler.cpu;

interface CpuReader {
    double read() throws Throwable;
}
