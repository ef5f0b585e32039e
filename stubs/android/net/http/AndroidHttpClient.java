// Stand-in for Android's removed android.net.http.AndroidHttpClient: hands requests to Apache HttpClient (plain http).
package android.net.http;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;

public final class AndroidHttpClient {

    private final CloseableHttpClient client;

    /**
     * Only plain http is registered: the framework's own org.apache.http.conn.ssl classes, which the
     * runtime loads first, don't fit HttpClient's SSL socket factory.
     */
    private AndroidHttpClient(String userAgent) {
        // Unlike Android's own AndroidHttpClient, no https scheme is registered, so an https
        // request fails with an IOException, and GET or HEAD redirects are followed rather than
        // returned.
        client = HttpClients.custom().setUserAgent(userAgent).setConnectionManager(new BasicHttpClientConnectionManager(
                RegistryBuilder.<ConnectionSocketFactory>create()
                        .register("http", PlainConnectionSocketFactory.getSocketFactory()).build())).build();
    }

    public static AndroidHttpClient newInstance(String userAgent) {
        return new AndroidHttpClient(userAgent);
    }

    public HttpResponse execute(HttpUriRequest request) throws IOException {
        return client.execute(request);
    }

    public void close() {
        try {
            client.close();
        } catch (IOException e) {
            // nothing left to release
        }
    }
}
