/*
 * An SSL socket factory that passes each plain socket request to the platform default. For the
 * layered call used by HTTPS connections, it drops the given socket and opens a fresh TLS socket
 * from SharkSocketFactory to the same peer address. The SNI name and the hostname check use the
 * SHARK_DNS_HOST request property of the bound connection when it is set, so the name sent and
 * verified can differ from the host in the URL.
 */
package com.dianping.nvnetwork.dns;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

class SharkSniSocketFactory extends SSLSocketFactory {
    private final String tag = "SharkSniSocketFactory";
    HostnameVerifier verifier = HttpsURLConnection.getDefaultHostnameVerifier();
    SSLSocketFactory delegate = HttpsURLConnection.getDefaultSSLSocketFactory();

    private HttpsURLConnection connection;

    public SharkSniSocketFactory(HttpsURLConnection connection, HostnameVerifier verifier) {
        super();

        this.connection = connection;
        // A null verifier falls back to the platform default, so the verify call below always has
        // an object to call.
        this.verifier = (verifier == null) ? HttpsURLConnection.getDefaultHostnameVerifier() : verifier;
    }

    @Override
    public Socket createSocket() throws IOException {
        return this.delegate.createSocket();
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
        return this.delegate.createSocket(host, port);
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException, UnknownHostException {
        return delegate.createSocket(host, port, localHost, localPort);
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return this.delegate.createSocket(host, port);
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return delegate.createSocket(address, port, localAddress, localPort);
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        String shankHost = connection.getRequestProperty("SHARK_DNS_HOST");
        if (shankHost != null) {
            host = shankHost;
        }
        // The peer address is taken from the passed socket because the new TLS socket connects to
        // that same address.
        InetAddress address = s.getInetAddress();
        if (autoClose) {
            // When autoClose is false, the passed socket is left open and not used further here.
            s.close();
        }
        // Each call gets a new socket from the host's pool, which no other connection holds.
        SSLSocket ss = SharkSocketFactory.getInstance().getSocket(port, host, address);

        // Verify that the socket's certificates are acceptable for the target host.
        if (!verifier.verify(host, ss.getSession())) {
            // getSession starts the handshake if it has not happened yet; a failed handshake gives
            // an invalid session, which fails this check.
            throw new SSLPeerUnverifiedException("Cannot verify hostname: " + host);
        }

        return ss;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }
}
