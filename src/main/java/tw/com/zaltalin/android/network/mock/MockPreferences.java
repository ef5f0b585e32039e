/*
 * Provides the preference keys and header names that MockInterceptor2 reads, writes the mock
 * flags, and turns the configured mock URL into host, token and user values. INSTANCE is the only
 * object. All state lives in static fields, so every getter returns the same strings.
 */
package tw.com.zaltalin.android.network.mock;

import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public final class MockPreferences {
    public static final MockPreferences INSTANCE;

    static {
        INSTANCE = new MockPreferences();
    }

    private MockPreferences() {
    }

    private static String enableKey = "enable_meituan_portm";
    private static String urlKey = "meituan_portm_url";
    private static String hostKey = "portm_host";
    private static String targetHeader = "Portm-Target";
    private static String tokenHeader = "Portm-Token";
    private static String proxyHeader = "Portm-Proxy";
    private static String userHeader = "Portm-User";
    /**
     * parseUrlHeaders falls back to this host when the configured URL has none.
     */
    private static String defaultHost = "a.sankuai.com";

    public final String getEnableKey() {
        return enableKey;
    }

    public final String getUrlKey() {
        return urlKey;
    }

    public final String getHostKey() {
        return hostKey;
    }

    public final String getTargetHeader() {
        return targetHeader;
    }

    public final String getTokenHeader() {
        return tokenHeader;
    }

    public final String getProxyHeader() {
        return proxyHeader;
    }

    public final String getUserHeader() {
        return userHeader;
    }

    /**
     * Writes under the literal key enable_app_mock, not enableKey, so MockInterceptor2's listener
     * matches neither branch and its flag is unchanged. disableAppMock mirrors this.
     */
    public final void enableAppMock(SharedPreferences sharedPreferences) {
        sharedPreferences.edit().putBoolean("enable_app_mock", true).apply();
    }

    public final void disableAppMock(SharedPreferences sharedPreferences) {
        sharedPreferences.edit().putBoolean("enable_app_mock", false).apply();
    }

    /**
     * apply updates the in-memory value at once and writes to disk asynchronously. Registered
     * listeners such as MockInterceptor2 then reload the flag.
     */
    public final void enableMock(SharedPreferences sharedPreferences) {
        sharedPreferences.edit().putBoolean(enableKey, true).apply();
    }

    public final void disableMock(SharedPreferences sharedPreferences) {
        sharedPreferences.edit().putBoolean(enableKey, false).apply();
    }

    /**
     * The map's keys are hostKey, tokenHeader and userHeader, read back by MockInterceptor2
     * through the same getters. For a URL with host h and query token=t&user=u the result is
     * {portm_host=h, Portm-Token=t, Portm-User=u}. A missing query parameter maps to null.
     */
    public final Map<String, String> parseUrlHeaders(String url) {
        Map<String, String> map = new HashMap(3);
        // Null or empty input returns an empty map, which the interceptor treats as no change.
        if (!TextUtils.isEmpty(url)) {
            try {
                Uri uri = Uri.parse(url);
                String host = uri.getHost();
                if (TextUtils.isEmpty(host)) {
                    String host2 = defaultHost;
                    host = host2;
                }
                String token = uri.getQueryParameter("token");
                String user = uri.getQueryParameter("user");
                map.put(hostKey, host);
                map.put(tokenHeader, token);
                map.put(userHeader, user);
            } catch (Throwable e) {
                map.clear();
            }
        }
        return map;
    }
}
