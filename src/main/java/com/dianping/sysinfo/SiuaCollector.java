/*
 * Builds a one-item list holding a siua entry whose value is the bytes from Guard.getData decoded
 * with the platform default charset. If that call throws, the exception text is reported and the
 * value becomes an empty string.
 */
package com.dianping.sysinfo;

import com.dianping.info.entry.InfoEntry;
import com.dianping.info.entry.impl.SiuaEntry;
import com.dianping.util.ErrorReporter;
import com.meituan.android.common.guard.Guard;

import java.util.ArrayList;
import java.util.List;

public class SiuaCollector {
    public static List<InfoEntry> collect() {
        byte[] data;
        try {
            data = Guard.getData();
        } catch (Exception e) {
            ErrorReporter.report(e.toString());
            data = null;
        }
        List<InfoEntry> mInfoEntries = new ArrayList<>();
        mInfoEntries.add(data != null ? new SiuaEntry("siua", new String(data))
                : new SiuaEntry("siua", ""));

        return mInfoEntries;
    }
}
