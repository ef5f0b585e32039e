/*
 * Frames requests and pings over one socket with TunnelProtocol, and runs a background reader
 * thread that dispatches incoming frames by type to the TunnelListener. Callers set the listener
 * and socket, then call start2 to begin reading; startPing adds a loop that pings every 30 seconds
 * and closes the connection when a pong is overdue. The output stream is shared by request senders
 * and the ping thread. The pingSentAt/pongAt pair is shared by the ping and reader threads.
 * errorCode is set as failures occur and reported through onClosed when close runs.
 */
package com.dianping.nvnetwork.tunnel.socket;

import android.os.Message;
import android.util.Log;

import com.dianping.networklog.NetworkLog;
import com.dianping.nvnetwork.NetworkMonitor;
import com.dianping.nvnetwork.tunnel.Tunnel;
import com.dianping.nvnetwork.tunnel.TunnelConfig;
import com.dianping.nvnetwork.tunnel.TunnelListener;
import com.dianping.nvnetwork.tunnel.TunnelMessage;
import com.dianping.nvnetwork.tunnel.TunnelRequest;
import com.dianping.nvnetwork.tunnel.protocol.TunnelProtocol;
import com.dianping.nvnetwork.util.NetLogger;
import com.dianping.nvnetwork.util.StringUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;

import org.json.JSONArray;
import org.json.JSONObject;

public class TunnelConnection implements Tunnel {

    private Socket socket;
    private TunnelListener listener;
    /**
     * Pong arrival time minus the last ping's send time, computed on the reader thread.
     */
    private long pingRtt;
    /**
     * pingSentAt greater than pongAt means a ping is still unanswered; the ping loop depends on
     * that comparison.
     */
    private long pingSentAt;
    private long pongAt;
    private String emptyJson = "{}";
    private OutputStream output;
    private InputStream input;
    private boolean started = false;
    /**
     * Exception that ended the read loop, kept after the thread exits.
     */
    private Exception error;
    /**
     * Failure code handed to onClosed; the reader sets it per failure kind, and close replaces -1
     * with -152.
     */
    private int errorCode;
    /**
     * Volatile so the ping loop sees a close made by the reader thread or an outside caller.
     */
    private volatile boolean closed = false;

    /**
     * Writer-side protocol instance; its logging goes through the listener, prefixed with the
     * remote address.
     */
    private TunnelProtocol protocol = new TunnelProtocol() {

        @Override
        public void log(String string) {
            TunnelConnection.this.log(string);
        }

        @Override
        public boolean isLogEnabled() {
            return TunnelConnection.this.isLogEnabled();
        }

    };

    /**
     * The send time is recorded before writing, so a pong read right away still leaves pongAt at
     * or after pingSentAt. A ping is a type 0 frame with no header.
     */
    public void sendPing() throws Exception {
        pingSentAt = currentTime();
        if (output == null) {
            output = socket.getOutputStream();
        }
        sendFrame(output, 0, null);
    }

    private void sendFrame(OutputStream output, int type, String json) throws IOException {
        sendFrameData(output, type, json, null, 0, 0);
    }

    /**
     * Synchronized so frames from the ping thread and from send calls never interleave their bytes
     * on the shared stream.
     */
    private synchronized void sendFrameData(OutputStream output, int type, String json, byte[] data, int off, int len)
            throws IOException {
        protocol.write(output, type, json, data, off, len);
    }

    private void log(String log) {
        listener.log(this + " " + log);
    }

    private boolean isLogEnabled() {
        return listener.isLogEnabled();
    }

    private long currentTime() {
        return listener.currentTimeMillis();
    }

    @Override
    public void handleMessage(Message msg) {
      
    }

    /**
     * A null listener is ignored and the previous one is kept.
     */
    @Override
    public void setListener(TunnelListener listener) {
        if (listener == null)
            return;
        this.listener = listener;
    }

    /*
     * send request Json: {"m":"POST","u":"/","h":{},"i":"","t":0}
     */
    @Override
    public void send(TunnelRequest request) throws Exception {

        // uri is empty
        if (StringUtil.isEmpty(request.url)) {
            // An empty URL is answered at once with status -146 through onMessage on the caller's
            // thread; nothing is written.
            TunnelMessage tunnelMessage = new TunnelMessage();
            tunnelMessage.id = request.id;
            tunnelMessage.statusCode = -146;
            listener.onMessage(tunnelMessage);
            return;
        }

        JSONObject reqJson = new JSONObject();
        reqJson.put("m", request.method);
        reqJson.put("u", request.url);
        reqJson.put("h", request.headers == null ? new JSONObject() : request.headers);
        reqJson.put("i", request.id);
        // Timeout precedence: the request's own value, else the listener default, else no "t" key.
        // For example, a request timeout of 0 and a listener timeout of 15000 give "t":15000.
        if (request.timeout > 0) {
            reqJson.put("t", request.timeout);
        } else if (listener.getRequestTimeout() > 0) {
            reqJson.put("t", listener.getRequestTimeout());
        }

        if (output == null) {
            output = socket.getOutputStream();
        }

        // Requests go as type 102 frames carrying the body bytes; a null body is sent with length
        // 0.
        sendFrameData(output, 102, reqJson.toString(), request.body, 0,
                request.body == null ? 0 : request.body.length);
    }

    @Override
    public void setSocket(Socket socket) {
        // A null argument keeps the current socket, but the streams are still fetched again. A
        // failure is only printed, and streams left null are obtained lazily later.
        if (socket != null)
            this.socket = socket;
        try {
            if (this.socket != null) {
                input = this.socket.getInputStream();
                output = this.socket.getOutputStream();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void start2() {
        // No-op if already started or if the socket or listener is missing, so the reader thread
        // starts at most once per successful call.
        if (started || socket == null || listener == null)
            return;
        started = true;
        Thread recvThread = new Thread("tunnel_in") {

            // The reader keeps its own protocol instance, separate from the one used for writes.
            private TunnelProtocol protocol = new TunnelProtocol() {

                @Override
                public void log(String string) {
                    TunnelConnection.this.log(string);
                }

                @Override
                public boolean isLogEnabled() {
                    return TunnelConnection.this.isLogEnabled();
                }

            };

            @Override
            public void run() {
                try {
                    if (input == null) {
                        input = socket.getInputStream();
                    }
                    // Socket.isConnected stays true after close, so the loop normally ends through
                    // a null or finished frame or an exception.
                    while (socket.isConnected()) {
                        TunnelProtocol.TunnelFrame frame = null;
                        try {
                            frame = protocol.read(input);
                            // A normal end still passes through the finally block, which closes
                            // with whatever errorCode holds.
                            if (frame == null)
                                return;
                            if (frame.isFinished())
                                return;
                        } catch (Exception e) {
                            throw e;
                        }
                        if (frame.type == 0) {
                            pongAt = currentTime();
                            pingRtt = pongAt - pingSentAt;
                            if (isLogEnabled())
                                log("ping in " + pingRtt + "ms");
                        } else if (frame.type == 2) {
                            // Registration reply: a missing or non-positive "t" fails with -168.
                            // wl and bl may be null, because optJSONArray returns null when a key
                            // is absent.
                            JSONObject config = new JSONObject(frame.header.toString());
                            int timeout = config.optInt("t");
                            if (timeout <= 0) {
                                errorCode = -168;
                                throw new Exception("tunnel does not support tunnel");
                            }
                            JSONArray whiteList = config.optJSONArray("wl");
                            JSONArray bList = config.optJSONArray("bl");
                            TunnelConfig tunnelConfig = new TunnelConfig(whiteList, bList);
                            if (isLogEnabled()) {
                                log("tunnel reged, wl=" + whiteList + ", bl=" + bList);
                            }
                            listener.onRegistered(TunnelConnection.this, tunnelConfig);
                        } else if (frame.type == 3) {
                            // Thrown failures reach the outer catch, which keeps these codes
                            // because they are not IOExceptions.
                            errorCode = -160;
                            throw new Exception("tunnel server register fail");
                        } else if (frame.type == 6) {
                            errorCode = -167;
                            throw new Exception("tunnel server has been full");
                        } else if (frame.type == 83) {
                            // Address list: an array of objects with "s" host and "p" port. A
                            // missing key throws a JSONException, which ends the connection.
                            JSONArray vips = new JSONArray(frame.header.toString());
                            int size = vips.length();
                            SocketAddress[] addrs = new SocketAddress[size];
                            for (int i = 0; i < size; i++) {
                                JSONObject vip = vips.getJSONObject(i);
                                addrs[i] = new InetSocketAddress(vip.getString("s"), vip.getInt("p"));
                            }
                            listener.onAddressesReceived(TunnelConnection.this, addrs);
                        } else if (frame.type == 103) {
                            // Response frame: "i" and "c" are required and "h" is optional; the
                            // body is copied out of the frame buffer.
                            JSONObject headJson = new JSONObject(frame.header.toString());
                            TunnelMessage tunnelMessage = new TunnelMessage();
                            tunnelMessage.id = headJson.getString("i");
                            tunnelMessage.statusCode = headJson.getInt("c");
                            tunnelMessage.headers = headJson.optJSONObject("h");
                            tunnelMessage.body = frame.body.toByteArray();
                            listener.onMessage(tunnelMessage);
                        } else {
                            // Unknown frame types are logged and skipped, and reading continues.
                            if (isLogEnabled())
                                log("unsupported tunnel type " + frame);
                        }
                    }
                } catch (Exception e) {
                    String log = Log.getStackTraceString(e);
                    if (isLogEnabled())
                        log("recv error :" + log);
                    NetworkLog.log("recv error :" + log);
                    error = e;
                    // An IOException overrides any earlier code with -156; other exceptions keep
                    // the code set before the throw.
                    if (e instanceof IOException) {
                        errorCode = -156;
                    }
                } finally {
                    close();
                }
            }
        };
        recvThread.start();
    }

    @Override
    public Socket getSocket() {
        return socket;
    }

    @Override
    public void close() {
        // The flag keeps repeated calls from the reader, the ping thread or outside callers from
        // notifying the listener twice.
        if (!closed) {
            closed = true;
            // The interrupt cuts the ping thread's sleep short; its catch only prints, after which
            // the loop sees closed and exits.
            if (pingThread != null)
                pingThread.interrupt();
            try {
                socket.close();
            } catch (Exception e) {
            }
            try {
                if (input != null)
                    input.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (output != null)
                    output.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (errorCode == -1)
                errorCode = -152;
            // onClosed runs on whichever thread called close.
            listener.onClosed(this, errorCode);
        }
    }

    private Thread pingThread = null;

    @Override
    public void startPing() {
        if (pingThread == null) {
            pingThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // Each cycle sleeps 30 seconds first. No outstanding ping: a new one is sent.
                    // Outstanding but within the timeout, or no timeout configured: wait another
                    // cycle. Otherwise the timeout is reported and the connection closed. On the
                    // first cycle both times are 0, so a ping is sent. With a 20000 ms timeout and
                    // an unanswered ping sent at 0, the wake at 30000 exceeds it and the
                    // connection closes.
                    while (!closed) {
                        try {
                            Thread.sleep(30000);
                        } catch (InterruptedException e1) {
                            e1.printStackTrace();
                        }
                        if (pingSentAt > pongAt) {// not recv pong for last
                                                  // ping

                            // ping响应超时
                            if (listener.getPingTimeout() > 0 && currentTime() - pingSentAt > listener.getPingTimeout()) {
                                // The address stays empty if the socket lookup fails.
                                String ip = "";
                                try {
                                    ip = socket.getInetAddress().getHostAddress();
                                } catch (Exception e) {
                                }
                                NetLogger.log("ping timeout");
                                // Reports the ping timeout with code -158 and the peer address
                                // before closing.
                                NetworkMonitor.getInstance().pv3(0, "ping_timeout", 0, 1, -158,
                                        0, 0, 0, ip);
                            } else {
                                continue;
                            }
                        } else {
                            try {
                                NetLogger.log("start ping.");
                                sendPing();
                                continue;
                            } catch (Exception e) {
                                // A failed ping send falls through to close below.
                                e.printStackTrace();
                            }
                        }
                        close();
                    }
                }
            });
            pingThread.start();
        }
    }

    @Override
    public String toString() {
        // Uses the remote address when the socket has one, else the socket's own string; needs a
        // non-null socket.
        SocketAddress address = socket.getRemoteSocketAddress();
        return address == null ? socket.toString() : address.toString();
    }
}
