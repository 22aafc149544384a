/*
 * Stands in for the store backend: the REST API the app calls through Retrofit
 * (rest/interfaces/*RestClient). A small HTTP server on 127.0.0.1 with in-memory state seeded
 * from store-data.json (StoreData); the endpoints are in CustomerEndpoints, BookingEndpoints,
 * DeliveryEndpoints and PackageEndpoints. An endpoint is found by its name anywhere in the path,
 * so it answers under any base-URL prefix ("api/packageAPI/login", "api/7.0/login") and at the
 * absolute /api/7.1/... paths alike. Tests start it in-process; main runs it standalone.
 */
package com.teltera.qdcpos.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

import static com.teltera.qdcpos.stubserver.StoreData.o;
import static com.teltera.qdcpos.stubserver.StoreData.str;

public class StoreServer {

    /** One endpoint: answers a call with a JSON element (or anything Gson can write). */
    interface Endpoint {
        Object answer(Call call) throws Exception;
    }

    /** One request as the endpoints see it. */
    static final class Call {
        final String method;
        final String endpoint;
        /** Path segments after the endpoint name, decoded ("05 Mar 2020", "{ClientID}"). */
        final List<String> args;
        final Map<String, String> query;
        final String body;
        /** The server's own base URL as the client reached it, ending in "/". */
        final String base;
        /** The logged-in session of the Token header: UserName, StoreCode, ClientID, BranchID. */
        JsonObject session;
        int status = 200;
        final Map<String, String> headers = new LinkedHashMap<>();

        Call(String method, String endpoint, List<String> args, Map<String, String> query, String body, String base) {
            this.method = method;
            this.endpoint = endpoint;
            this.args = args;
            this.query = query;
            this.body = body;
            this.base = base;
        }

        /**
         * Value i of the path, or the query parameter of that name when it is sent: three GETs
         * keep their "{ClientID}" placeholders literal in the path and send the values as query
         * parameters.
         */
        String arg(int i, String queryName) {
            String q = query.get(queryName);
            if (q != null) {
                return q;
            }
            return i < args.size() ? args.get(i) : "";
        }

        /** A query parameter, "" when absent. */
        String param(String name) {
            String q = query.get(name);
            return q != null ? q : "";
        }

        JsonObject json() {
            JsonElement e = body.trim().isEmpty() ? null : new JsonParser().parse(body);
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }

        /** Answers with an HTTP error code and a body carrying the message. */
        JsonObject fail(int code, String message) {
            status = code;
            return o("Status", "False", "Message", message, "message", message);
        }
    }

    /** Endpoints that need no login token. */
    private static final List<String> OPEN = Arrays.asList("activation", "APIBaseURL", "MPOSAPIBaseURL", "login");

    private final StoreData data;
    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Map<String, JsonObject> sessions = new HashMap<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private StoreServer(int port) throws IOException {
        data = StoreData.load();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(executor);
        registerLogin();
        CustomerEndpoints.register(endpoints, data);
        BookingEndpoints.register(endpoints, data);
        DeliveryEndpoints.register(endpoints, data);
        PackageEndpoints.register(endpoints, data);
    }

    /** Starts a server with fresh seed data on port (0 = a free port). */
    public static StoreServer start(int port) throws IOException {
        StoreServer s = new StoreServer(port);
        s.http.start();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The server root, e.g. "http://127.0.0.1:8080/"; API base URLs add a path prefix to it. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** The stored record of a user, live (its Stores, and the GCMKey and Location the app sent); null when unknown. */
    public JsonObject user(String userName) {
        synchronized (data) {
            return data.user(userName);
        }
    }

    /**
     * The seed data as the server holds it, live: its booking settings (MasterDataVersion), rate
     * lists, garments and customers are the records the endpoints answer from.
     */
    public JsonObject data() {
        synchronized (data) {
            return data.root;
        }
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        StoreServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Store server at " + s.baseUrl());
        for (JsonObject b : s.data.branches) {
            System.out.println("  store code " + str(b, "StoreCode") + " (ClientID " + str(b, "ClientID")
                    + ") -> " + s.baseUrl() + str(b, "ApiPrefix"));
        }
    }

    // ---------------------------------------------------------------- login, activation, base URLs

    private void registerLogin() {
        // A licence check: it stays in force, so no PIN is ever valid here.
        endpoints.put("activation", c -> o("Valid", "False", "StoreCode", ""));
        endpoints.put("APIBaseURL", c -> apiBaseUrl(c, data.branchByClient(c.arg(0, "ClientID"))));
        endpoints.put("MPOSAPIBaseURL", c -> apiBaseUrl(c, data.branchByStoreCode(c.arg(0, "StoreCode"))));
        endpoints.put("login", c -> {
            JsonObject b = c.json();
            JsonObject branch = data.branchByStoreCode(str(b, "Pin", "StoreCode"));
            JsonObject user = data.user(str(b, "Username", "UserName"));
            String reason = "";
            if (branch == null) {
                reason = "Invalid store code";
            } else if (user == null || !allowed(user, str(branch, "StoreCode"))) {
                reason = "Invalid user name for this store";
            } else if (!md5(str(user, "Password")).equalsIgnoreCase(str(b, "Password"))) {
                reason = "Invalid password";
            }
            if (!reason.isEmpty()) {
                return o("ClientID", "", "BranchID", "", "token", "", "reason", reason);
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            sessions.put(token, o("UserName", str(user, "UserName"), "StoreCode", str(branch, "StoreCode"),
                    "ClientID", str(branch, "ClientID"), "BranchID", str(branch, "BranchID")));
            return o("ClientID", str(branch, "ClientID"), "BranchID", str(branch, "BranchID"), "token", token, "reason", "");
        });
    }

    static boolean allowed(JsonObject user, String storeCode) {
        for (JsonElement e : StoreData.arr(user, "Stores")) {
            if (e.getAsString().equalsIgnoreCase(storeCode)) {
                return true;
            }
        }
        return false;
    }

    /** The API base URL of a branch: this server plus the branch's prefix (its version flag). */
    private Object apiBaseUrl(Call c, JsonObject branch) {
        if (branch == null) {
            return c.fail(404, "Unknown store");
        }
        // Named by host name: the app reads "7.0" anywhere in this URL as the old version, and
        // "127.0.0.1" holds it.
        return o("APIBaseURL", "http://localhost:" + port() + "/" + str(branch, "ApiPrefix"));
    }

    /** Lower-case hex MD5 of the UTF-8 text, as the app hashes its passwords. */
    static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            List<String> segs = new ArrayList<>();
            for (String s : path.split("/")) {
                if (!s.isEmpty()) {
                    segs.add(s);
                }
            }
            if (segs.size() == 2 && "img".equals(segs.get(0))) {
                send(ex, 200, "image/png", image(segs.get(1)), null);
                return;
            }
            int at = 0;
            while (at < segs.size() && !endpoints.containsKey(segs.get(at))) {
                at++;
            }
            if (at == segs.size()) {
                sendJson(ex, 404, o("Status", "False", "Message", "No endpoint at " + path), null);
                return;
            }
            String host = ex.getRequestHeaders().getFirst("Host");
            Call c = new Call(ex.getRequestMethod(), segs.get(at), new ArrayList<>(segs.subList(at + 1, segs.size())),
                    query(ex.getRequestURI().getRawQuery()), read(ex.getRequestBody()),
                    "http://" + (host != null ? host : "127.0.0.1:" + port()) + "/");
            Object out;
            synchronized (data) {
                c.session = sessions.get(String.valueOf(ex.getRequestHeaders().getFirst("Token")));
                if (c.session == null && !OPEN.contains(c.endpoint)) {
                    out = c.fail(401, "Missing or invalid Token header");
                } else {
                    try {
                        out = endpoints.get(c.endpoint).answer(c);
                    } catch (StoreData.Missing m) {
                        out = c.fail(404, m.getMessage());
                    }
                }
            }
            sendJson(ex, c.status, out, c.headers);
        } catch (Exception e) {
            e.printStackTrace();
            sendJson(ex, 500, o("Status", "False", "Message", String.valueOf(e), "message", String.valueOf(e)), null);
        }
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                q.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            }
        }
        return q;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private void sendJson(HttpExchange ex, int status, Object body, Map<String, String> headers) throws IOException {
        String text = body instanceof JsonElement ? gson.toJson((JsonElement) body) : gson.toJson(body);
        send(ex, status, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8), headers);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes, Map<String, String> headers) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if (headers != null) {
            for (Map.Entry<String, String> h : headers.entrySet()) {
                ex.getResponseHeaders().set(h.getKey(), h.getValue());
            }
        }
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    /** A plain placeholder picture for garment, service, package and status images: one solid square. */
    private static byte[] image(String name) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.35f, 0.85f);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                img.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
