/*
 * Computes this process's CPU share from two counter files, reading both on each call. The share
 * is the process tick delta over the whole-system tick delta since the previous call. That makes
 * the reader stateful: the first call only records a baseline. -1 signals unusable input, which
 * CpuSampler treats as a permanent stop.
 */
package com.meituan.metrics.sampler.cpu;

import com.sankuai.common.utils.IoUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;

/**
 * 通过 /proc/stat 和 /proc/self/stat 计算本进程的 cpu 占用率
 */
class ProcStatCpuReader implements CpuReader {
    /**
     * Zero means no baseline has been recorded yet.
     */
    private long lastTotalTime = 0;
    private long lastBusyTime = 0;

    public ProcStatCpuReader() {
        lastTotalTime = 0;
        lastBusyTime = 0;
    }

    @Override
    public double read() throws Throwable {
        BufferedReader bufferedReader1 = null;
        BufferedReader bufferedReader2 = null;
        try {
            bufferedReader1 = new BufferedReader(
                    new InputStreamReader(new FileInputStream("/proc/stat")), 1000); // read system cpu time
            String systemLine = bufferedReader1.readLine();
            // An empty /proc/stat is treated as unreadable, making CpuSampler stop sampling.
            if (systemLine == null) {
                return -1.0;
            }
            bufferedReader2 = new BufferedReader(
                    new InputStreamReader(new FileInputStream("/proc/self/stat")), 1000);// read app cpu time
            String totalTime = bufferedReader2.readLine();
            return computeUsage(systemLine, totalTime);
        } finally {
            IoUtils.close(bufferedReader1);
            IoUtils.close(bufferedReader2);
        }
    }

    private long computeUsage(String systemLine, String totalTime) {
        // /proc/stat 首行按空格切分, 第 2~8 项之和作为系统 cpu 总时间
        String[] systemTimes = systemLine.split(" ");
        // Needs indices 2 through 8, so a line with fewer than nine fields is rejected.
        if (systemTimes.length < 9) {
            return -1;
        }
        // cpu total time
        long cpuTotalTime = Long.parseLong(systemTimes[2]) + Long.parseLong(systemTimes[3]) +
                Long.parseLong(systemTimes[4]) + Long.parseLong(systemTimes[5])
                + Long.parseLong(systemTimes[6]) + Long.parseLong(systemTimes[7])
                + Long.parseLong(systemTimes[8]);

        // 进程 cpu 时间: utime + stime + cutime + cstime
        String[] appTimes = totalTime.split(" ");
        if (appTimes.length < 17) {
            return -1;
        }

        long processTime = Long.parseLong(appTimes[13]) + Long
                .parseLong(appTimes[14]) + Long.parseLong(appTimes[15]) + Long
                .parseLong(appTimes[16]);
        long usage = 0L;
        // On the first call there is no baseline, so usage stays 0.
        if (lastTotalTime != 0) {
            long totalDiff = cpuTotalTime - lastTotalTime;
            // Counters that did not advance would divide by zero, so -1 is returned instead.
            if (totalDiff <= 0) {
                usage = -1;
            } else {
                // Integer percent, truncated: if the process gained 30 ticks while the system
                // gained 400, this is 3000 / 400 = 7.
                usage = (processTime - lastBusyTime) * 100L / totalDiff;
            }
        }

        // The baseline is updated even when -1 is returned, so the next call measures from this
        // reading.
        lastTotalTime = cpuTotalTime;
        lastBusyTime = processTime;
        return usage;
    }
}
