// Stand-in for the network-log uploader: there is no log server here, so it keeps the latest lines of each type in memory.
package com.dianping.networklog;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;

public class NetworkLogger {
    private static final int KEPT = 100;
    private static final Map<Integer, ArrayDeque<String>> LOGS = new HashMap<>();

    public static void write(String log, int type) {
        send(log, type);
    }

    public static synchronized boolean send(String log, int type) {
        if (log == null) {
            return false;
        }
        ArrayDeque<String> logs = LOGS.get(type);
        if (logs == null) {
            logs = new ArrayDeque<>();
            LOGS.put(type, logs);
        }
        if (logs.size() == KEPT) {
            logs.removeFirst();
        }
        logs.addLast(log);
        return true;
    }
}
