/*
 * Opens TLS sockets straight to a given IP address with SNI set to a host name, and keeps a short
 * list of them per host. The singleton owns a platform certificate-checking socket factory, backed
 * by a session cache when the config service has a context. It also owns a map from host name to
 * pool. getSocket finds or adds the host's pool and asks it for a socket; the pool opens a new one
 * through createSniSocket in both branches and only decides which older entry leaves the list.
 */
package com.dianping.nvnetwork.dns;

import android.net.SSLCertificateSocketFactory;
import android.net.SSLSessionCache;
import android.os.Build;
import android.util.Log;

import config.remote.service.ConfigService;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.SocketFactory;
import javax.net.ssl.SSLSocket;

/**
 * Socket创建及管理
 */
public class SharkSocketFactory {

    private static volatile SharkSocketFactory instance;

    private SSLCertificateSocketFactory certFactory;

    private SSLSessionCache sessionCache;

    // keyed by host name
    public ConcurrentHashMap<String, HostSocketPool> pools = new ConcurrentHashMap<>();

    private SharkSocketFactory() {
        SocketFactory factory;
        if (ConfigService.getContext() != null) {
            sessionCache = new SSLSessionCache(ConfigService.getContext());
            // A timeout of 0 means no handshake timeout; the session cache lets TLS sessions be
            // resumed across sockets.
            factory = SSLCertificateSocketFactory.getDefault(0, sessionCache);
        } else {
            // Without a context, no session cache is attached.
            factory = SSLCertificateSocketFactory.getDefault(0);
        }

        certFactory = (SSLCertificateSocketFactory) factory;
    }

    public static SharkSocketFactory getInstance() {
        if (instance == null) {
            synchronized (SharkSocketFactory.class) {
                if (instance == null) {
                    instance = new SharkSocketFactory();
                }
            }
        }

        return instance;
    }

    public SSLSocket getSocket(int port, String host, InetAddress address) throws IOException {
        HostSocketPool pool = pools.get(host);
        if (pool == null) {
            pool = new HostSocketPool();
            pools.put(host, pool);
        }
        return pool.acquireSocket(port, host, address);
    }

    private class HostSocketPool {
        public CopyOnWriteArrayList<SSLSocket> sockets = new CopyOnWriteArrayList<>();

        AtomicInteger counter = new AtomicInteger(0);

        /**
         * Until three sockets are pooled, every call opens a new socket and adds it. After that,
         * each call opens a new socket in place of one of the first three entries, round-robin:
         * a pooled socket stays with the connection it was handed to.
         */
        public SSLSocket acquireSocket(int port, String host, InetAddress address) throws IOException {
            SSLSocket socket;
            // once three sockets are pooled, replace them round-robin
            if (sockets.size() != 0 && sockets.size() >= 3) {
                // Trace starting from [A,B,C]: counter 0 removes A and appends D, giving [B,C,D];
                // counter 1 removes C, giving [B,D,E]; counter 2 removes E, giving [B,D,F]. In
                // this sequence the list stays at three entries.
                int index = counter.getAndIncrement() % 3;
                // The entry gives way to a new socket appended at the end, which shifts the list order.
                sockets.remove(index);
                socket = createSniSocket(port, host, address);
                sockets.add(socket);
                Log.d("NVDNS", "hit cache " + address);
            } else {
                socket = createSniSocket(port, host, address);
                sockets.add(socket);
                Log.d("NVDNS", "miss cache " + address);
            }
            return socket;
        }

    }

    SSLSocket createSniSocket(int port, String host, InetAddress address) throws IOException {
        // The socket connects to the address directly, so no DNS lookup of host happens here; host
        // is used only for SNI.
        SSLSocket ss = (SSLSocket) this.certFactory.createSocket(address, port);

        // Enable all supported TLS protocols.
        String[] tlsProtocols = tlsOnly(ss.getSupportedProtocols());
        // Example: ["SSLv3","TLSv1","TLSv1.2"] enables only TLSv1 and TLSv1.2; if nothing is left,
        // the socket keeps its default protocols.
        if (tlsProtocols.length > 0) {
            ss.setEnabledProtocols(tlsProtocols);
        }

        // Enable SNI
        if (Build.VERSION.SDK_INT >= 17) {
            Log.d("NVDNS", "Setting SNI hostname");
            this.certFactory.setHostname(ss, host);
        } else {
            Log.w("NVDNS", "No documented SNI support on Android <4.2, trying with reflection");
            // Below API 17 the method is looked up by name on the socket class; if it is missing
            // or the call fails, the socket is returned without SNI.
            try {
                java.lang.reflect.Method setHostnameMethod = ss.getClass().getMethod("setHostname", String.class);
                setHostnameMethod.invoke(ss, host);
            } catch (Exception e) {
                Log.w("NVDNS", "SNI not useable");
            }
        }

        return ss;
    }

    /**
     * Drops null entries and any name starting with SSL in any letter case; a null input gives an
     * empty array.
     */
    private static String[] tlsOnly(String[] protocols) {
        List<String> result = new ArrayList<>();
        if (protocols != null) {
            for (String protocol : protocols) {
                if (protocol != null && !protocol.toUpperCase().startsWith("SSL")) {
                    result.add(protocol);
                }
            }
        }
        return result.toArray(new String[0]);
    }
}
