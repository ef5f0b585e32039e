// Stand-in for shark DNS's connection factory: opens a URL on the first address that the shark DNS
// config gives its host, with the host's name in the Host and SHARK_DNS_HOST headers (which the SNI
// socket factory reads for HTTPS), or on the host itself when the config gives it none.
package com.dianping.nvnetwork.dns;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

final class SharkConnectionFactory {
    private static final SharkConnectionFactory instance = new SharkConnectionFactory();

    static SharkConnectionFactory getInstance() {
        return instance;
    }

    URLConnection openConnection(String url, HostnameVerifier verifier, SSLSocketFactory factory) throws IOException {
        final URL target = new URL(url);
        String host = target.getHost().toLowerCase();
        SharkDnsConfigCache cache = SharkDnsConfigCache.getInstance();
        DnsRecord record = cache.isEnabled() ? cache.getRecord(host) : null;
        if (record == null || !record.isAvailable()) {
            URLConnection connection = target.openConnection();
            if (connection instanceof HttpsURLConnection) {
                if (factory != null) {
                    ((HttpsURLConnection) connection).setSSLSocketFactory(factory);
                }
                if (verifier != null) {
                    ((HttpsURLConnection) connection).setHostnameVerifier(verifier);
                }
            }
            return connection;
        }
        URL byAddress = new URL(target.getProtocol(), record.getIps().get(0), target.getPort(), target.getFile());
        URLConnection connection = byAddress.openConnection();
        connection.setRequestProperty("Host", target.getHost());
        connection.setRequestProperty("SHARK_DNS_HOST", target.getHost());
        if (connection instanceof HttpsURLConnection) {
            HttpsURLConnection https = (HttpsURLConnection) connection;
            https.setSSLSocketFactory(new SharkSniSocketFactory(https, verifier));
            final HostnameVerifier hostVerifier = verifier != null ? verifier : HttpsURLConnection.getDefaultHostnameVerifier();
            final String realHost = target.getHost();
            // The URL names an address: the certificate is checked against the real host name.
            https.setHostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, javax.net.ssl.SSLSession session) {
                    return hostVerifier.verify(realHost, session);
                }
            });
        }
        return connection;
    }
}
