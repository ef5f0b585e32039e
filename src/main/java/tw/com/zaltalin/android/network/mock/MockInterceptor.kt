/*
 * Redirects every OkHttp request to a mock server while the "enable_app_mock" preference is on.
 * The constructor registers for preference changes and applies the current values. Later changes
 * re-run applySettings or applyMockUrl, which update the fields that intercept reads. intercept
 * rewrites the scheme, host and optionally the port, and adds MK headers describing the original
 * target. Turning mock mode on or off also shows or hides the overlay button in
 * MockOverlayManager, and tapping that button clears the preference, which ends redirection
 * through this listener.
 */
package tw.com.zaltalin.android.network.mock

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

import com.dianping.nvnetwork.MockConfig
import com.dianping.nvnetwork.NetworkMonitor

import java.io.IOException

import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response

import tw.com.zaltalin.android.base.AppInfo
import tw.com.zaltalin.android.base.ZaltaLinApplication
import tw.com.zaltalin.android.custom.url.UrlRewriter

class MockInterceptor(context: Context) :
    SharedPreferences.OnSharedPreferenceChangeListener,
    Interceptor {

    /**
     * mockHost and scheme are only filled by applyMockUrl, which runs whenever mock mode is turned
     * on, so intercept's non-null assertions hold while enabled is true; a port of -1 keeps each
     * request's own port.
     */
    private var enabled = false
    private var mockHost: String? = null
    private var scheme: String? = null
    private var port = -1

    init {
        val preference = PreferenceManager.getDefaultSharedPreferences(context)
        preference.registerOnSharedPreferenceChangeListener(this)
        applySettings(preference)
    }

    private fun applyMockUrl(preference: SharedPreferences) {
        mockHost = preference.getString("dianping_mock_url", null)
        // Resetting the port stops an earlier configured port from outliving a new value that has
        // none.
        port = -1
        if (mockHost.isNullOrEmpty())
            mockHost = "appmock.example".also {
                scheme = "http"
            }
        else {
            // A trailing ":<port>" in the configured value overrides the request port
            val ipAndPort = mockHost!!.split(":".toRegex()).dropLastWhile(String::isEmpty)
            if (ipAndPort.size > 1) {
                port = try {
                    Integer.parseInt(ipAndPort[ipAndPort.size - 1])
                } catch (e: Exception) {
                    -1
                }

            }
            val url = UrlRewriter.parseOkHttpUrl(mockHost!!)
            scheme = "http"
            // Only the host of the parsed value is kept, and the mock host is always reached over "http".
            mockHost = url.host()
        }
        MockConfig.getInstance().setMockHost("$scheme://$mockHost")
    }

    private fun applySettings(preference: SharedPreferences) {
        enabled = preference.getBoolean("enable_app_mock", false)
        // When mock mode is off, the host fields keep their old values, but intercept ignores
        // them.
        if (enabled) {
            applyMockUrl(preference)
            NetworkMonitor.setMockMode(true)
        }
        MockConfig.getInstance().setMockMode(enabled, false)
        if (enabled)
            MockOverlayManager.enable(ZaltaLinApplication.getInstance())
        else
            MockOverlayManager.disable()
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        if (enabled) {
            val url = request.url()
            val newUrlBuilder = url.newBuilder()
                    .scheme(scheme!!)
                    .host(mockHost!!)
            if (port != -1) {
                newUrlBuilder.port(port)
            }
            val newRequestBuilder = request.newBuilder()
                    .url(newUrlBuilder.build())
                    .addHeader("MKOriginHost", url.host())
                    .addHeader("MKScheme", url.scheme())
                    .addHeader("MKTunnelType", "http")
                    .addHeader("MKUnionId", AppInfo.INSTANCE.getUnionId())
                    .addHeader("MKAppID", "183")
            // The original port is reported only when it differs from the scheme's default, so
            // https on 8443 sends "8443" and https on 443 sends nothing.
            if (url.port() != HttpUrl.defaultPort(url.scheme())) {
                newRequestBuilder.addHeader("MKOriginPort", Integer.toString(url.port()))
            }
            request = newRequestBuilder.build()
        }
        return chain.proceed(request)
    }

    /**
     * A null key matches neither branch; a URL change is applied even while mock mode is off.
     */
    override fun onSharedPreferenceChanged(prefs: SharedPreferences, key: String?) {
        when (key) {
            "enable_app_mock" -> applySettings(prefs)
            "dianping_mock_url" -> applyMockUrl(prefs)
        }
    }

}
