// Stand-in for nvnetwork's global state: mock mode, the union id and the proxy its requests use.
package com.dianping.nvnetwork;

public final class NetworkMonitor {
    private static volatile boolean mockMode;
    private static volatile String unionId = "";
    private static volatile String proxyHost;
    private static volatile int proxyPort;

    private NetworkMonitor() {
    }

    public static boolean isMockMode() {
        return mockMode;
    }

    public static void setMockMode(boolean enabled) {
        mockMode = enabled;
    }

    public static String getUnionId() {
        return unionId;
    }

    public static void setProxy(String host, int port) {
        proxyHost = host;
        proxyPort = port;
    }
}
