/*
 * Reads this process's CPU usage by running top once for its own pid and parsing the matching row.
 * The value is divided by the core count found under /sys/devices/system/cpu/, so it is a share of
 * the whole machine rather than of one core.
 */
package com.meituan.metrics.sampler.cpu;

import com.sankuai.common.utils.IoUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.InputStreamReader;

/**
 * 通过 top 命令读取本进程的 cpu 占用率
 * top -n 1 返回一次cpu的占用率
 */
class TopCpuReader implements CpuReader {
    // cpu核数
    private int cpuCount = 1;

    public TopCpuReader() {
        cpuCount = countCpus();
    }

    /**
     * Counts entries named cpu followed only by digits, such as cpu0 and cpu7; names such as
     * cpufreq or cpuidle are rejected at the first non-digit.
     */
    private int countCpus() {
        File[] files = new File("/sys/devices/system/cpu/").listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                String path = pathname.getName();
                // 只接受 "cpu" 后面全是数字的目录
                if (path.startsWith("cpu")) {
                    for (int i = 3; i < path.length(); i++) {
                        if (path.charAt(i) < '0' || path.charAt(i) > '9') {
                            return false;
                        }
                    }
                    return true;
                }
                return false;
            }
        });
        // Falls back to 1 so read never divides by zero.
        return files.length == 0 ? 1 : files.length;
    }

    @Override
    public double read() throws Throwable {
        BufferedReader reader = null;
        Process process = null;
        try {
            // Starts a new top process on every call; finally destroys it whether or not a row is
            // found.
            process = Runtime.getRuntime().exec("top -n 1 -p " + android.os.Process.myPid());
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                // Matching is a plain substring test on the pid text, and the first line
                // containing it is used.
                if (line.contains(android.os.Process.myPid() + "")) {// found self
                    String[] lines = line.trim().split("\\s+");
                    if (lines.length < 12) {
                        return -1.0;
                    }
                    // Takes the ninth column as the CPU figure; with 4 cores, a reading of 150
                    // becomes 37.5.
                    double cpu = Double.parseDouble(lines[8]);
                    return cpu / (double) cpuCount;  // 按cpu核数折算
                }
            }
            // No row for this pid yields -1, which stops CpuSampler.
            return -1;
        } finally {
            IoUtils.close(reader);
            if (process != null) {
                process.destroy();
            }
        }
    }
}
