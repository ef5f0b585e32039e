/*
 * Holds the host names published by the DNS config and hands connection opening to
 * SharkConnectionFactory, along with the caller's verifier and socket factory.
 */
package com.dianping.nvnetwork.dns;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

public class SharkHttpUtil {

    private static List<String> hosts = new CopyOnWriteArrayList<>();

    public static HttpURLConnection openConnection(String url, HostnameVerifier verifier, SSLSocketFactory factory) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) SharkConnectionFactory.getInstance().openConnection(url, verifier, factory);
        return connection;
    }

    public static List<String> getHosts() {
        return hosts;
    }

    /**
     * A null list is ignored and keeps the current hosts; an empty list clears them.
     */
    public static void setHosts(List<String> shangHoss) {
        if (shangHoss == null) {
            return;
        }
        hosts.clear();
        hosts.addAll(shangHoss);
    }

}
