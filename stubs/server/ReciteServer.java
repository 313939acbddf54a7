// Stands in for the app's own server (the hosts DomainConfig names): a small working replacement on
// 127.0.0.1 with the endpoints the jobs call. This file: start/stop, routing, the response envelope,
// the signature and ticket checks, tickets, and state files. Each area adds its routes in its own file.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class ReciteServer {
    /** The server's URL (system property), the one the app's DomainConfig reads: the port is taken from it. */
    public static final String SERVER_PROPERTY = "recite.server";
    public static final int DEFAULT_PORT = 8765;
    /** Folder for the state files (accounts, devices, tickets); unset keeps the state in memory only. */
    public static final String DATA_PROPERTY = "recite.server.data";
    /** Seconds a ticket lasts before the app has to refresh it. */
    public static final String TICKET_TTL_PROPERTY = "recite.server.ticketTtl";

    public static final int SIGN = 1;
    public static final int LOGIN = 2;

    public interface Handler {
        Object handle(Call call) throws ApiException;
    }

    /** An error reply: the HTTP status and the ApiError body (errorCode, defaultMessage). */
    public static class ApiException extends Exception {
        final int status;
        final String errorCode;

        public ApiException(int status, String errorCode, String message) {
            super(message);
            this.status = status;
            this.errorCode = errorCode;
        }
    }

    /** One request: path, params (query + form or JSON body), headers, and the uid its ticket names. */
    public static class Call {
        public final String path;
        public final Map<String, String> params;
        final HttpExchange exchange;
        Integer uid;

        Call(String path, Map<String, String> params, HttpExchange exchange) {
            this.path = path;
            this.params = params;
            this.exchange = exchange;
        }

        public String param(String name) {
            String v = params.get(name);
            return v == null ? "" : v.trim();
        }

        public String header(String name) {
            String v = exchange.getRequestHeaders().getFirst(name);
            return v == null ? "" : v;
        }

        public String deviceId() {
            return header("device-id");
        }

        /** The logged-in user (LOGIN routes always have one). */
        public int uid() {
            return uid == null ? -1 : uid;
        }
    }

    static class Route {
        final int flags;
        final Handler handler;

        Route(int flags, Handler handler) {
            this.flags = flags;
            this.handler = handler;
        }
    }

    /** Tickets and refresh tokens, each naming a uid. */
    static class Tickets {
        Map<String, Integer> ticketUid = new HashMap<String, Integer>();
        Map<String, Long> ticketExpiry = new HashMap<String, Long>();
        Map<String, Integer> refreshUid = new HashMap<String, Integer>();
    }

    final Gson gson = new GsonBuilder().serializeNulls().create();
    private final Map<String, Route> routes = new HashMap<String, Route>();
    /** Plain handlers by path prefix (files, stored objects), served beside the API routes. */
    private final Map<String, com.sun.net.httpserver.HttpHandler> contexts = new LinkedHashMap<String, com.sun.net.httpserver.HttpHandler>();
    private final File dataDir;
    private final long ticketTtlMs;
    private Tickets tickets;
    private HttpServer http;
    private ExecutorService executor;

    public final AccountApi accounts;
    public final AppApi app;
    public final BookApi books;
    public final StudyPlanApi plans;
    public final SyncApi sync;
    public final GameApi games;
    public final LiveApi live;
    public final TeamApi teams;
    public final MoreApi more;
    public final PayApi pay;
    public final VideoApi video;
    public final DataUpdateApi dataUpdates;

    public ReciteServer(File dataDir) {
        this.dataDir = dataDir;
        this.ticketTtlMs = Long.getLong(TICKET_TTL_PROPERTY, 7 * 24 * 3600L) * 1000L;
        this.tickets = load("tickets", Tickets.class, new Tickets());
        route("/v1/user/refreshTicket", SIGN, new Handler() {
            public Object handle(Call call) throws ApiException {
                return refresh(call.param("refreshToken"));
            }
        });
        accounts = new AccountApi(this);
        app = new AppApi(this);
        books = new BookApi(this);
        plans = new StudyPlanApi(this);
        sync = new SyncApi(this);
        games = new GameApi(this, dataDir);
        live = new LiveApi(this);
        teams = new TeamApi(this);
        more = new MoreApi(this);
        pay = new PayApi(this);
        video = new VideoApi(this, pay);
        dataUpdates = new DataUpdateApi(this);
        home = new HomeApi(this);
        words = new WordApi(this);
        speak = new WordSpeakApi(this);
        new WordSearchApi(this);
        new RankApi(this);
    }

    public final HomeApi home;
    public final WordApi words;
    public final WordSpeakApi speak;

    public static int port() {
        try {
            int port = new java.net.URL(System.getProperty(SERVER_PROPERTY, "http://127.0.0.1:" + DEFAULT_PORT).trim()).getPort();
            return port > 0 ? port : 80;
        } catch (java.net.MalformedURLException e) {
            throw new IllegalArgumentException("bad " + SERVER_PROPERTY, e);
        }
    }

    /** Starts a server on 127.0.0.1 at the port setting, with state under the data setting. */
    public static ReciteServer start() throws Exception {
        String data = System.getProperty(DATA_PROPERTY);
        ReciteServer server = new ReciteServer(data == null || data.isEmpty() ? null : new File(data));
        server.listen(port());
        return server;
    }

    public void listen(int port) throws Exception {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", new com.sun.net.httpserver.HttpHandler() {
            public void handle(HttpExchange exchange) {
                serve(exchange);
            }
        });
        for (Map.Entry<String, com.sun.net.httpserver.HttpHandler> e : contexts.entrySet()) {
            http.createContext(e.getKey(), e.getValue());
        }
        executor = Executors.newFixedThreadPool(4, new ThreadFactory() {
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "recite-server");
                t.setDaemon(true);
                return t;
            }
        });
        http.setExecutor(executor);
        http.start();
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            executor.shutdownNow();
            http = null;
        }
    }

    public static void main(String[] args) throws Exception {
        ReciteServer server = start();
        System.out.println("recite server on http://127.0.0.1:" + port());
        Thread.currentThread().join();
    }

    /** Adds a route at the full path the app requests (with /v1 or /v2 where it has one). */
    public void route(String path, int flags, Handler handler) {
        routes.put(path, new Route(flags, handler));
    }

    /** The handler at this path, or null: a test can wrap it (to hold its answer, say). */
    public Handler handler(String path) {
        Route route = routes.get(path);
        return route == null ? null : route.handler;
    }

    /** Serves every request under this path prefix with a plain handler (not the JSON envelope). */
    public void context(String prefix, com.sun.net.httpserver.HttpHandler handler) {
        contexts.put(prefix, handler);
    }

    // ---- envelope

    /** {code:0, error:false, logined, message:"", data}. */
    public static Map<String, Object> ok(Object data) {
        return reply(0, "", data);
    }

    /** A refusal the app shows from the model: code != 0 with its message. */
    public static Map<String, Object> reply(int code, String message, Object data) {
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("code", code);
        body.put("error", code != 0);
        body.put("logined", false);
        body.put("message", message);
        body.put("data", data);
        return body;
    }

    public static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            m.put((String) keyValues[i], keyValues[i + 1]);
        }
        return m;
    }

    // ---- tickets

    /** A new ticket and refresh token for uid: TiketModel{ticket, refreshToken} plus its period. */
    public synchronized Map<String, Object> issueTicket(int uid) {
        String ticket = UUID.randomUUID().toString().replace("-", "");
        String refresh = UUID.randomUUID().toString().replace("-", "");
        tickets.ticketUid.put(ticket, uid);
        tickets.ticketExpiry.put(ticket, System.currentTimeMillis() + ticketTtlMs);
        tickets.refreshUid.put(refresh, uid);
        save("tickets", tickets);
        return map("uid", uid, "ticket", ticket, "refreshToken", refresh,
                "validityPeriod", (int) (ticketTtlMs / 1000), "createdAt", String.valueOf(System.currentTimeMillis()));
    }

    Integer uidForTicket(String ticket) {
        Integer uid = tickets.ticketUid.get(ticket);
        Long expiry = tickets.ticketExpiry.get(ticket);
        return uid != null && expiry != null && expiry > System.currentTimeMillis() ? uid : null;
    }

    /** The refresh body is read whole as TiketModel, so ticket and refreshToken stand at the top. */
    private Object refresh(String refreshToken) throws ApiException {
        Integer uid = tickets.refreshUid.remove(refreshToken);
        if (uid == null) {
            // A spent or unknown refresh token is unauthorized: the app then asks the user to log in again.
            throw new ApiException(HttpURLConnection.HTTP_UNAUTHORIZED, "RefreshTokenInvalid", "登录已过期，请重新登录");
        }
        Map<String, Object> ticket = issueTicket(uid);
        Map<String, Object> body = ok(ticket);
        body.put("ticket", ticket.get("ticket"));
        body.put("refreshToken", ticket.get("refreshToken"));
        return body;
    }

    // ---- requests

    private synchronized void serve(HttpExchange exchange) {
        String path = exchange.getRequestURI().getRawPath();
        int status = HttpURLConnection.HTTP_OK;
        Object body;
        try {
            Route route = routes.get(path);
            if (route == null) {
                throw new ApiException(HttpURLConnection.HTTP_NOT_FOUND, "NotFound", "接口不存在: " + path);
            }
            Call call = new Call(path, readParams(exchange), exchange);
            if ((route.flags & SIGN) != 0 && !signatureOk(call)) {
                throw new ApiException(HttpURLConnection.HTTP_BAD_REQUEST, "SignVerifyFailed", "签名错误");
            }
            call.uid = uidForTicket(call.header("Authorization"));
            if ((route.flags & LOGIN) != 0 && call.uid == null) {
                // Volley reports 401 as its auth failure, which makes the app refresh the ticket.
                throw new ApiException(HttpURLConnection.HTTP_UNAUTHORIZED, "TicketInvalid", "请先登录");
            }
            body = route.handler.handle(call);
            if (body instanceof Map && call.uid != null) {
                ((Map<String, Object>) body).put("logined", true);
            }
        } catch (ApiException e) {
            status = e.status;
            body = map("api", path, "version", path.startsWith("/v2") ? "v2" : "v1", "code", status,
                    "error", true, "errorCode", e.errorCode, "defaultMessage", e.getMessage(), "message", e.getMessage(),
                    "data", map("serverTimestamp", System.currentTimeMillis()));
        } catch (Exception e) {
            status = HttpURLConnection.HTTP_INTERNAL_ERROR;
            body = map("code", HttpURLConnection.HTTP_INTERNAL_ERROR, "error", true, "errorCode", "ServerError", "defaultMessage", String.valueOf(e),
                    "message", String.valueOf(e), "data", map("serverTimestamp", System.currentTimeMillis()));
        }
        try {
            // A handler that answers with a file (byte[]) sends it as it is; the rest is the JSON envelope.
            byte[] bytes = body instanceof byte[] ? (byte[]) body : gson.toJson(body).getBytes("UTF-8");
            exchange.getResponseHeaders().set("Content-Type", body instanceof byte[] ? "application/octet-stream" : "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, bytes.length);
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            out.close();
        } catch (Exception ignore) {
        } finally {
            exchange.close();
        }
    }

    private static Map<String, String> readParams(HttpExchange exchange) throws Exception {
        Map<String, String> params = new LinkedHashMap<String, String>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        InputStream in = exchange.getRequestBody();
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) > 0; ) {
            buf.write(chunk, 0, n);
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            // A file upload (GameApi): the raw bytes stay on the exchange; only the query is parsed.
            exchange.setAttribute("body", buf.toByteArray());
            return params;
        }
        String body = buf.toString("UTF-8").trim();
        if (body.startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : new JsonParser().parse(body).getAsJsonObject().entrySet()) {
                params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            }
        } else {
            parseForm(body, params);
        }
        return params;
    }

    private static void parseForm(String text, Map<String, String> into) throws Exception {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            if (!key.isEmpty()) {
                into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    /**
     * Checks api-sign with the app's own RequestSigner.digest (looked up at run time, since stubs/
     * compiles before the app's classes do). The app signs "/v1|/v2" + path; the group host's
     * URLs carry no version but are signed with "/v2", and a few uploads sign the bare path.
     */
    private boolean signatureOk(Call call) {
        String sign = call.header("api-sign");
        if (sign.isEmpty()) {
            return false;
        }
        String bare = call.path.replaceFirst("^/v[12](?=/)", "");
        for (String signed : new String[]{call.path, "/v2" + bare, bare}) {
            try {
                Method digest = Class.forName("core.common.lib.util.RequestSigner")
                        .getMethod("digest", Map.class, String.class, String.class, String.class);
                if (sign.equals(digest.invoke(null, call.params, signed, call.header("app-time"), call.deviceId()))) {
                    return true;
                }
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    // ---- state files: <data>/<name>.json, one per area

    public <T> T load(String name, Class<T> type, T empty) {
        if (dataDir == null || !new File(dataDir, name + ".json").exists()) {
            return empty;
        }
        try {
            Reader reader = new InputStreamReader(new FileInputStream(new File(dataDir, name + ".json")), "UTF-8");
            try {
                T value = gson.fromJson(reader, type);
                return value == null ? empty : value;
            } finally {
                reader.close();
            }
        } catch (Exception e) {
            throw new IllegalStateException("bad state file " + name, e);
        }
    }

    public void save(String name, Object state) {
        if (dataDir == null) {
            return;
        }
        try {
            dataDir.mkdirs();
            File tmp = new File(dataDir, name + ".json.tmp");
            OutputStream out = new FileOutputStream(tmp);
            out.write(gson.toJson(state).getBytes("UTF-8"));
            out.close();
            if (!tmp.renameTo(new File(dataDir, name + ".json"))) {
                new File(dataDir, name + ".json").delete();
                tmp.renameTo(new File(dataDir, name + ".json"));
            }
        } catch (Exception e) {
            throw new IllegalStateException("can't write state file " + name, e);
        }
    }

    /** A JSON file the server ships: the path setting if given, else stubs/server/<name>, else the class path. */
    public JsonObject shippedJson(String property, String name) {
        try {
            String path = System.getProperty(property);
            File file = new File(path != null ? path : "stubs/server/" + name);
            InputStream in = file.exists() ? new FileInputStream(file) : ReciteServer.class.getResourceAsStream(name);
            if (in == null) {
                throw new IllegalStateException("missing " + name + " (set " + property + ")");
            }
            Reader reader = new InputStreamReader(in, "UTF-8");
            try {
                return new JsonParser().parse(reader).getAsJsonObject();
            } finally {
                reader.close();
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
