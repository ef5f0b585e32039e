// Stand-in for the app's servers: one small HTTP server on localhost, answering from a shipped data set.
package tw.com.zaltalin.stub.server;

import android.content.Context;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import tw.com.zaltalin.android.network.ApiClient;
import tw.com.zaltalin.android.network.CallFactoryHolder;
import tw.com.zaltalin.android.network.NetworkClientHolder;

/**
 * Start with {@code ApiServer.start(0)} (0 picks a free port); {@link #baseUrl()} then names it. Paths are
 * answered by handlers registered with {@link #handle}: a path ending in "/" also answers every path
 * below it. A handler returns an object that is sent as JSON, or a {@link Raw} answer.
 */
public final class ApiServer {

    /** Answers one request. */
    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    /** An answer sent as it is. */
    public static final class Raw {
        final int status;
        final String contentType;
        final byte[] bytes;

        public Raw(int status, String contentType, byte[] bytes) {
            this.status = status;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /** One request: method, path, parameters (query, form fields and top-level JSON body fields), headers. */
    public static final class Req {
        public final String method;
        public final String path;
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();
        public JsonObject json;
        public final ApiServer server;
        final HttpExchange exchange;

        Req(ApiServer server, HttpExchange exchange, byte[] body) {
            this.server = server;
            this.exchange = exchange;
            this.method = exchange.getRequestMethod();
            this.path = exchange.getRequestURI().getPath();
            parseQuery(exchange.getRequestURI().getRawQuery(), params);
            String type = header("Content-Type");
            if (type == null || body.length == 0) {
                return;
            }
            if (type.startsWith("application/x-www-form-urlencoded")) {
                parseQuery(new String(body, StandardCharsets.UTF_8), params);
            } else if (type.startsWith("multipart/form-data")) {
                parseMultipart(type.substring(type.indexOf("boundary=") + 9), body);
            } else if (type.contains("json")) {
                JsonElement element = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                if (element.isJsonObject()) {
                    json = element.getAsJsonObject();
                    for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
                        if (entry.getValue().isJsonPrimitive()) {
                            params.put(entry.getKey(), entry.getValue().getAsString());
                        }
                    }
                }
            }
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        public String param(String name) {
            return params.get(name);
        }

        public int intParam(String name, int fallback) {
            try {
                return Integer.parseInt(params.get(name).trim());
            } catch (RuntimeException e) {
                return fallback;
            }
        }

        /** The part of the path after the handler's registered prefix. */
        public String tail() {
            return path.substring(path.lastIndexOf('/') + 1);
        }

        /** This server's own address as the client reached it, for URLs in answers. */
        public String origin() {
            String host = header("Host");
            return "http://" + (host != null ? host : "127.0.0.1:" + server.port());
        }

        /** The token the client sent: the Token header, a "token:..." cookie, or a token parameter. */
        public String token() {
            String token = header("Token");
            String cookie = header("Cookie");
            if (token == null && cookie != null && cookie.startsWith("token:")) {
                token = cookie.substring(6);
            }
            if (token == null) {
                token = params.get("loginToken") != null ? params.get("loginToken") : params.get("token");
            }
            return token;
        }

        private void parseMultipart(String boundary, byte[] body) {
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split("--" + boundary)) {
                int split = part.indexOf("\r\n\r\n");
                int nameAt = part.indexOf("name=\"");
                if (split < 0 || nameAt < 0 || nameAt > split) {
                    continue;
                }
                String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
                String value = part.substring(split + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
                if (part.substring(0, split).contains("filename=")) {
                    files.put(name, value.getBytes(StandardCharsets.ISO_8859_1));
                } else {
                    params.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        }
    }

    private static final Map<String, Handler> HANDLERS = new ConcurrentHashMap<>();
    private static final Gson GSON = new Gson();

    private final HttpServer http;
    /** The data set with the changes made through this server (logins, collects, reviews, edits). */
    public final CapiData data;
    /** Photos uploaded through this server, by file name under /photo/. */
    public final Map<String, byte[]> uploads = new ConcurrentHashMap<>();

    /** Registers the answer for a path (or, with a trailing "/", for every path below it). */
    public static void handle(String path, Handler handler) {
        HANDLERS.put(path, handler);
    }

    private ApiServer(int port) throws IOException {
        data = new CapiData();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool());
    }

    /** Starts a server on the given port of the loopback address (0: any free port), with fresh data. */
    public static ApiServer start(int port) throws IOException {
        CapiPaths.register();
        OldApiHandlers.register();
        ApiServer server = new ApiServer(port);
        server.http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** Points the app's capi requests here: the mock-host preference that the app's MockInterceptor reads. */
    public void pointApp(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("enable_app_mock", true)
                .putString("dianping_mock_url", "http://127.0.0.1:" + port()).commit();
        // The app keeps its network clients for the process; they are built anew for this host, here and
        // under the app's own locks, so that a page left open by an earlier test can't build them for its host.
        synchronized (CallFactoryHolder.provider) {
            CallFactoryHolder.setCallFactory(null);
            CallFactoryHolder.provider.getOrCreateCallFactory(context);
        }
        synchronized (NetworkClientHolder.Companion) {
            NetworkClientHolder.setFactory(null);
            NetworkClientHolder.Companion.getOrCreateFactory(context);
        }
        synchronized (ApiClient.Companion) {
            ApiClient.setInstance(null);
            ApiClient.Companion.getOrCreate(context);
        }
    }

    public void stop() {
        http.stop(0);
    }

    private Handler find(String path) {
        Handler handler = HANDLERS.get(path);
        for (String prefix = path; handler == null && prefix.lastIndexOf('/') > 0; ) {
            prefix = prefix.substring(0, prefix.lastIndexOf('/'));
            handler = HANDLERS.get(prefix + "/");
        }
        return handler;
    }

    private void serve(HttpExchange exchange) throws IOException {
        Raw answer;
        try {
            Req req = new Req(this, exchange, readAll(exchange.getRequestBody()));
            Handler handler = find(req.path);
            Object result;
            // One request at a time changes the data, and a test's reading of it (CapiData's own lock) waits for it.
            synchronized (data) {
                result = handler == null ? null : handler.handle(req);
            }
            if (handler == null) {
                answer = new Raw(404, "text/plain", ("No such path: " + req.path).getBytes(StandardCharsets.UTF_8));
            } else if (result instanceof Raw) {
                answer = (Raw) result;
            } else {
                answer = new Raw(200, "application/json; charset=UTF-8", GSON.toJson(result).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            answer = new Raw(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        exchange.getResponseHeaders().set("Content-Type", answer.contentType);
        exchange.sendResponseHeaders(answer.status, answer.bytes.length == 0 ? -1 : answer.bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer.bytes);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        int count;
        while ((count = in.read(chunk)) != -1) {
            out.write(chunk, 0, count);
        }
        return out.toByteArray();
    }

    static void parseQuery(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            try {
                into.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (IOException e) {
                throw new IllegalArgumentException(e);
            }
        }
    }

    /** The usual envelope of the capi host: code 200 and the data. */
    public static JsonObject ok(Object data) {
        JsonObject answer = envelope(200, "");
        answer.add("data", GSON.toJsonTree(data));
        return answer;
    }

    /** A refusal in the capi envelope, with the code and the message the app shows. */
    public static JsonObject fail(int code, String msg) {
        return envelope(code, msg);
    }

    private static JsonObject envelope(int code, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        answer.addProperty("success", code == 200);
        return answer;
    }
}
