/*
 * Sends outgoing OkHttp requests to a mock host while a preference flag is on, and tags each one
 * with headers that carry the original host plus optional token and user values. The constructor
 * reads the flag and the URL config from the default shared preferences and then subscribes to
 * changes. intercept only reads the cached fields. Each later preference change refreshes just the
 * part that its key controls.
 */
package tw.com.zaltalin.android.network.mock;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Mock 拦截器。
 */
public final class MockInterceptor2 implements SharedPreferences.OnSharedPreferenceChangeListener, Interceptor {
    private boolean enabled;
    private String mockHost;
    private String targetHeaderValue;
    private String proxyHeaderValue;

    public MockInterceptor2(Context context) {
        SharedPreferences sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        // Shared preferences hold listeners weakly, so updates only arrive while something else
        // keeps a reference to this interceptor.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        loadEnabled(sharedPreferences);
        applyUrlConfig(sharedPreferences);
    }

    /**
     * An empty map, from a missing URL or a failed parse, leaves the previous host, token and user
     * in place. A parsed URL without a token or user sets that field to null. targetHeaderValue is
     * later sent under the token header and proxyHeaderValue under the user header.
     */
    private final void applyUrlConfig(SharedPreferences pref) {
        String prefUrl = pref.getString(MockPreferences.INSTANCE.getUrlKey(), null);
        Map<String, String> headers = MockPreferences.INSTANCE.parseUrlHeaders(prefUrl);
        if (!headers.isEmpty()) {
            mockHost = headers.get(MockPreferences.INSTANCE.getHostKey());
            targetHeaderValue = headers.get(MockPreferences.INSTANCE.getTokenHeader());
            proxyHeaderValue = headers.get(MockPreferences.INSTANCE.getUserHeader());
        }
    }

    private final void loadEnabled(SharedPreferences pref) {
        // The flag defaults to off when the key has never been written.
        enabled = pref.getBoolean(MockPreferences.INSTANCE.getEnableKey(), false);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (enabled) {
            HttpUrl url = request.url();
            // Only the host changes; scheme, port, path and query stay. A request to host A at
            // /p?q=1 goes to the mock host at /p?q=1, with the target header set to A and the
            // proxy header set to v1.0.
            HttpUrl.Builder builder = url.newBuilder().host(mockHost);
            Request.Builder mock_request = request.newBuilder().url(builder.build())
                    .addHeader(MockPreferences.INSTANCE.getTargetHeader(), url.host())
                    .addHeader(MockPreferences.INSTANCE.getProxyHeader(), "v1.0");
            // addHeader appends, so a header of the same name already on the request is kept
            // alongside. Empty or null values are not sent.
            if (!TextUtils.isEmpty(targetHeaderValue)) {
                String targetHeaderValue = this.targetHeaderValue;
                mock_request.addHeader(MockPreferences.INSTANCE.getTokenHeader(), targetHeaderValue);
            }
            if (!TextUtils.isEmpty(proxyHeaderValue)) {
                String proxyHeaderValue = this.proxyHeaderValue;
                mock_request.addHeader(MockPreferences.INSTANCE.getUserHeader(), proxyHeaderValue);
            }
            request = mock_request.build();
        }
        Response response = chain.proceed(request);
        return response;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // A key that matches neither constant, including null, leaves the state unchanged.
        Object obj = key;
        if (MockPreferences.INSTANCE.getEnableKey().equals(obj)) {
            loadEnabled(sharedPreferences);
        } else if (MockPreferences.INSTANCE.getUrlKey().equals(obj)) {
            applyUrlConfig(sharedPreferences);
        }
    }
}
