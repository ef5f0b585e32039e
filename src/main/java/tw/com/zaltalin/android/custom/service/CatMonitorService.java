/*
 * A lazily created, synchronized singleton that turns each request record into one debug log line.
 * pv is the form without an address and forwards to pv3 with an empty ip.
 */
package tw.com.zaltalin.android.custom.service;

import android.content.Context;
import android.util.Log;

/**
 * Collects the request statistics that NetworkTrafficInterceptor reports (url, status, sizes, time)
 * and writes each one to the log under the "cat" tag.
 */
public final class CatMonitorService {
    private static CatMonitorService instance;

    private CatMonitorService() {
    }

    /**
     * synchronized makes concurrent first calls create a single instance, and the context is not
     * stored.
     */
    public static synchronized CatMonitorService getInstance(Context context) {
        if (instance == null) {
            instance = new CatMonitorService();
        }
        return instance;
    }

    /** One finished request; ip is the client's network address. */
    public void pv3(long time, String command, int network, int tunnel, int code, int requestBytes,
            int responseBytes, int responseTime, String ip) {
        // Through pv, command "a", code 200, tunnel 0, 10 bytes up, 20 down, 5 ms and time 7 log
        // "a code=200 tunnel=0 up=10 down=20 5ms ip= at 7"; network does not appear in the line.
        Log.d("cat", command + " code=" + code + " tunnel=" + tunnel + " up=" + requestBytes + " down="
                + responseBytes + " " + responseTime + "ms ip=" + ip + " at " + time);
    }

    /** One failed request; code is the mapped error code. */
    public void pv(long time, String command, int network, int tunnel, int code, int requestBytes,
            int responseBytes, int responseTime) {
        pv3(time, command, network, tunnel, code, requestBytes, responseBytes, responseTime, "");
    }
}
