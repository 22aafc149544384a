/*
 * Stands in for the help-desk server: the REST API the SDK's network layer calls
 * (com.zoho.deskportalsdk.android.network.DeskAPIService), every path under <domain>/api/v1/.
 * A small HTTP server on 127.0.0.1 with in-memory state seeded from desk-data.json (DeskData);
 * the portal, ticket, upload and user endpoints are here, the knowledge base and community in
 * DeskHelpCenterEndpoints. A signed-in user sends "Authorization: Bearer <user token>" (the IAM
 * stand-in hands the user token back as the access token); the data file maps user tokens to
 * contacts and an unknown token is refused with 401. Lists answer {"data": [...]} paged by
 * "from" (1-based) and "limit", or 204 when the page is empty; errors answer {"message": ...}
 * with the HTTP status. Tests start it in-process and point the SDK at it with the system
 * property desk_domain = baseUrl(); main runs it standalone.
 */
package com.teltera.qdcpos.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import static com.teltera.qdcpos.stubserver.DeskData.arr;
import static com.teltera.qdcpos.stubserver.DeskData.bool;
import static com.teltera.qdcpos.stubserver.DeskData.find;
import static com.teltera.qdcpos.stubserver.DeskData.o;
import static com.teltera.qdcpos.stubserver.DeskData.str;
import static com.teltera.qdcpos.stubserver.DeskData.view;

public class DeskServer {

    private static final String API = "/api/v1/";

    /** One endpoint: answers a call with a JSON element, or null for an answer without a body. */
    interface Endpoint {
        Object answer(Call call) throws Exception;
    }

    /** One request as the endpoints see it. */
    static final class Call {
        /** The path parts that stood for "{}" in the endpoint's pattern, in order. */
        final List<String> args;
        final Map<String, String> query;
        final byte[] body;
        final String contentType;
        /** The signed-in user's contact, null for a guest. */
        final JsonObject user;
        int status = 200;

        Call(List<String> args, Map<String, String> query, byte[] body, String contentType, JsonObject user) {
            this.args = args;
            this.query = query;
            this.body = body;
            this.contentType = contentType;
            this.user = user;
        }

        String arg(int i) {
            return args.get(i);
        }

        /** A query parameter, "" when absent. */
        String param(String name) {
            String q = query.get(name);
            return q != null ? q : "";
        }

        int intParam(String name, int fallback) {
            String q = param(name);
            return q.isEmpty() ? fallback : Integer.parseInt(q);
        }

        JsonObject json() {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            JsonElement e = text.isEmpty() ? null : new JsonParser().parse(text);
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }

        /** The signed-in user's contact; a 401 for a guest. */
        JsonObject user() {
            if (user == null) {
                throw new DeskData.Fail(401, "Sign in to do this");
            }
            return user;
        }

        String userId() {
            return user == null ? "" : str(user, "id");
        }
    }

    /** A file answer: bytes and their type. */
    static final class Content {
        final byte[] bytes;
        final String type;

        Content(byte[] bytes, String type) {
            this.bytes = bytes;
            this.type = type;
        }
    }

    /** One file part of a multipart/form-data body. */
    static final class FilePart {
        final String fileName;
        final String contentType;
        final byte[] bytes;

        private FilePart(String fileName, String contentType, byte[] bytes) {
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }

        /** The part named name of the multipart body, or null when the body has none. */
        static FilePart of(String contentType, byte[] body, String name) {
            if (contentType == null || !contentType.startsWith("multipart/") || !contentType.contains("boundary=")) {
                return null;
            }
            String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "").split(";")[0].trim();
            // ISO-8859-1 keeps one char per byte, so indexes into the text are indexes into the bytes
            String text = new String(body, StandardCharsets.ISO_8859_1);
            int at = text.indexOf(boundary);
            while (at >= 0) {
                int headersStart = at + boundary.length() + 2;
                int headersEnd = text.indexOf("\r\n\r\n", headersStart);
                int next = text.indexOf("\r\n" + boundary, headersStart);
                if (headersEnd < 0 || next < 0) {
                    return null;
                }
                String headers = text.substring(headersStart, headersEnd);
                if (headers.contains("; name=\"" + name + "\"")) {
                    String fileName = headerValue(headers, "filename=\"", "\"");
                    String type = headerValue(headers, "Content-Type:", "\r\n").trim();
                    return new FilePart(fileName, type, text.substring(headersEnd + 4, next).getBytes(StandardCharsets.ISO_8859_1));
                }
                at = next + 2;
            }
            return null;
        }

        private static String headerValue(String headers, String start, String end) {
            int i = headers.indexOf(start);
            if (i < 0) {
                return "";
            }
            int j = headers.indexOf(end, i + start.length());
            return headers.substring(i + start.length(), j < 0 ? headers.length() : j);
        }
    }

    private static final class Route {
        final String method;
        final String[] parts;
        final Endpoint endpoint;

        Route(String method, String pattern, Endpoint endpoint) {
            this.method = method;
            this.parts = pattern.split("/");
            this.endpoint = endpoint;
        }

        /** The "{}" values when the path fits this route, else null. */
        List<String> match(String method, String[] segs) {
            if (!this.method.equals(method) || segs.length != parts.length) {
                return null;
            }
            List<String> args = new ArrayList<>();
            for (int i = 0; i < parts.length; i++) {
                if ("{}".equals(parts[i])) {
                    args.add(segs[i]);
                } else if (!parts[i].equals(segs[i])) {
                    return null;
                }
            }
            return args;
        }
    }

    private final DeskData data;
    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final List<Route> routes = new ArrayList<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    private DeskServer(int port) throws IOException {
        data = DeskData.load();
        // Binds to the loopback address and serves plain HTTP, so only processes on the same
        // machine can reach it, whereas the hosted help-desk service the SDK normally calls is
        // reached remotely over HTTPS.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(executor);
        registerPortal();
        registerTickets();
        registerUser();
        new DeskHelpCenterEndpoints(data).register(this);
    }

    /** Starts a server with fresh seed data on port (0 = a free port). */
    public static DeskServer start(int port) throws IOException {
        DeskServer s = new DeskServer(port);
        s.http.start();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The portal domain the SDK is pointed at (desk_domain), e.g. "http://127.0.0.1:8090/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        DeskServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("Help-desk server at " + s.baseUrl() + " (run the app with -Ddesk_domain=" + s.baseUrl() + ")");
        for (Map.Entry<String, JsonObject> u : s.data.users.entrySet()) {
            System.out.println("  user token " + u.getKey() + " -> " + str(u.getValue(), "fullName") + " <" + str(u.getValue(), "emailId") + ">");
        }
    }

    /** Adds an endpoint: pattern is the path under api/v1/, "{}" standing for one path part. */
    void on(String method, String pattern, Endpoint endpoint) {
        routes.add(new Route(method, pattern, endpoint));
    }

    // ---------------------------------------------------------------- lists

    /** The page of items the call asks for ("from" 1-based, "limit"), each as view gives it; 204 when empty. */
    static JsonObject page(Call c, List<JsonObject> items) {
        int from = Math.max(c.intParam("from", 1), 1);
        int limit = c.intParam("limit", 50);
        JsonArray out = new JsonArray();
        for (int i = from - 1; i < items.size() && out.size() < limit; i++) {
            out.add(view(items.get(i)));
        }
        return list(c, out);
    }

    /** {"data": items}, or no body and 204 when there are none. */
    static JsonObject list(Call c, JsonArray items) {
        if (items.size() == 0) {
            c.status = 204;
            return null;
        }
        return o("data", items);
    }

    /** Orders records newest first by the time under key. */
    static void newestFirst(List<JsonObject> list, final String key) {
        Collections.sort(list, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                int byTime = str(b, key).compareTo(str(a, key));
                return byTime != 0 ? byTime : Long.compare(Long.parseLong(str(b, "id")), Long.parseLong(str(a, "id")));
            }
        });
    }

    /** The uploads named by ids, as attachments {id, name, size}; a 422 for an unknown id. */
    JsonArray attachments(JsonElement ids) {
        JsonArray out = new JsonArray();
        if (ids != null && ids.isJsonArray()) {
            for (JsonElement id : ids.getAsJsonArray()) {
                JsonObject upload = data.uploads.get(id.getAsString());
                if (upload == null) {
                    throw new DeskData.Fail(422, "No upload with id " + id.getAsString());
                }
                out.add(o("id", str(upload, "id"), "name", str(upload, "name"), "size", upload.get("size")));
            }
        }
        return out;
    }

    /** The bytes of an attachment the record lists; a 404 when it lists none with that id. */
    Content attachmentContent(JsonObject record, String attachmentId) {
        for (JsonElement a : arr(record, "attachments")) {
            if (str(a.getAsJsonObject(), "id").equals(attachmentId)) {
                JsonObject upload = data.uploads.get(attachmentId);
                return new Content(data.uploadBytes.get(attachmentId), str(upload, "contentType"));
            }
        }
        throw new DeskData.Fail(404, "No attachment with id " + attachmentId);
    }

    /** Plain text of HTML content, cut to 100 characters: a thread's summary. */
    static String summary(String content) {
        String text = content.replaceAll("<[^>]*>", "").trim();
        return text.length() > 100 ? text.substring(0, 100) : text;
    }

    /** A contact as the author of a record: {id, name, photoURL}. */
    static JsonObject person(JsonObject contact) {
        return o("id", Long.parseLong(str(contact, "id")), "name", str(contact, "fullName"), "photoURL", null);
    }

    // ---------------------------------------------------------------- portal

    private void registerPortal() {
        on("GET", "config", c -> view(data.config));
        on("GET", "departments", c -> page(c, data.departments));
        on("GET", "products", c -> {
            String dept = c.param("departmentId");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : data.products) {
                if (dept.isEmpty() || DeskData.has(arr(p, "_departmentIds"), dept)) {
                    out.add(p);
                }
            }
            return page(c, out);
        });
        on("GET", "ticketFields", c -> {
            String dept = str(find(data.departments, c.param("departmentId"), "department"), "id");
            List<JsonObject> fields = layout(dept);
            JsonArray out = new JsonArray();
            for (JsonObject f : fields) {
                out.add(view(f));
            }
            return list(c, out);
        });
    }

    /** The ticket fields of a department: those without _departmentIds and those naming it. */
    private List<JsonObject> layout(String departmentId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : data.ticketFields) {
            if (!f.has("_departmentIds") || DeskData.has(arr(f, "_departmentIds"), departmentId)) {
                out.add(f);
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- tickets

    private void registerTickets() {
        on("GET", "tickets", c -> {
            String contactId = str(c.user(), "id");
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject t : data.tickets) {
                if (str(t, "contactId").equals(contactId)) {
                    mine.add(ticketView(t));
                }
            }
            newestFirst(mine, "createdTime");
            return page(c, mine);
        });
        on("POST", "tickets", c -> ticketView(createTicket(c.json(), c.user())));
        on("POST", "guest/tickets", c -> ticketView(createTicket(c.json(), null)));
        on("GET", "tickets/{}", c -> ticketView(ticket(c)));
        on("PATCH", "tickets/{}", c -> {
            JsonObject t = ticket(c);
            for (Map.Entry<String, JsonElement> e : c.json().entrySet()) {
                if (!e.getKey().startsWith("_") && !"id".equals(e.getKey()) && !"ticketNumber".equals(e.getKey()) && !"contactId".equals(e.getKey())) {
                    t.add(e.getKey(), e.getValue());
                }
            }
            if ("Closed".equalsIgnoreCase(str(t, "status")) && str(t, "closedTime").isEmpty()) {
                t.addProperty("closedTime", DeskData.now());
            }
            t.addProperty("modifiedTime", DeskData.now());
            return ticketView(t);
        });

        on("GET", "tickets/{}/threads", c -> page(c, threadsOf(ticket(c))));
        on("GET", "tickets/{}/threads/{}", c -> view(thread(ticket(c), c.arg(1))));
        on("POST", "tickets/{}/threads", c -> {
            JsonObject t = ticket(c);
            JsonObject b = c.json();
            JsonObject th = newThread(t, c.user(), content(b), attachments(b.has("uploads") ? b.get("uploads") : b.get("attachmentIds")), bool(b, "isDraft"));
            return view(th);
        });
        on("PATCH", "tickets/{}/threads/{}", c -> {
            JsonObject t = ticket(c);
            JsonObject th = thread(t, c.arg(1));
            if (!bool(th, "isDraft")) {
                throw new DeskData.Fail(422, "Only a draft can be changed");
            }
            JsonObject b = c.json();
            String content = content(b);
            th.addProperty("content", content);
            th.addProperty("summary", summary(content));
            if (b.has("uploads") || b.has("attachmentIds")) {
                th.add("attachments", attachments(b.has("uploads") ? b.get("uploads") : b.get("attachmentIds")));
                th.addProperty("hasAttach", arr(th, "attachments").size() > 0);
            }
            if (!bool(b, "isDraft")) {
                th.addProperty("isDraft", false);
                th.addProperty("createdTime", DeskData.now());
                t.addProperty("modifiedTime", DeskData.now());
            }
            return view(th);
        });
        on("GET", "tickets/{}/threads/{}/attachments/{}/content", c -> attachmentContent(thread(ticket(c), c.arg(1)), c.arg(2)));

        on("GET", "tickets/{}/comments", c -> {
            JsonObject t = ticket(c);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject cm : data.comments) {
                if (str(cm, "_ticketId").equals(str(t, "id"))) {
                    out.add(cm);
                }
            }
            newestFirst(out, "commentedTime");
            return page(c, out);
        });
        on("POST", "tickets/{}/comments", c -> {
            JsonObject t = ticket(c);
            JsonObject b = c.json();
            String time = DeskData.now();
            JsonObject cm = o("id", String.valueOf(data.newId()), "_ticketId", str(t, "id"), "content", content(b),
                    "commentedTime", time, "modifiedTime", time, "commenterId", str(c.user(), "id"),
                    "commenter", o("name", str(c.user(), "fullName"), "photoURL", null), "direction", "in",
                    "attachments", attachments(b.has("attachmentIds") ? b.get("attachmentIds") : b.get("uploads")));
            data.comments.add(cm);
            t.addProperty("modifiedTime", time);
            return view(cm);
        });
        on("PATCH", "tickets/{}/comments/{}", c -> {
            JsonObject cm = ownComment(c);
            JsonObject b = c.json();
            cm.addProperty("content", content(b));
            if (b.has("attachmentIds") || b.has("uploads")) {
                cm.add("attachments", attachments(b.has("attachmentIds") ? b.get("attachmentIds") : b.get("uploads")));
            }
            cm.addProperty("modifiedTime", DeskData.now());
            return view(cm);
        });
        on("DELETE", "tickets/{}/comments/{}", c -> {
            data.comments.remove(ownComment(c));
            c.status = 204;
            return null;
        });
        on("GET", "tickets/{}/comments/{}/attachments/{}/content", c -> attachmentContent(comment(ticket(c), c.arg(1)), c.arg(2)));

        on("POST", "uploads", c -> {
            FilePart part = FilePart.of(c.contentType, c.body, "file");
            if (part == null) {
                throw new DeskData.Fail(422, "Send the file as the multipart part \"file\"");
            }
            String id = String.valueOf(data.newId());
            JsonObject upload = o("id", id, "name", part.fileName, "size", part.bytes.length, "contentType", part.contentType);
            data.uploads.put(id, upload);
            data.uploadBytes.put(id, part.bytes);
            return o("id", id, "name", part.fileName, "size", part.bytes.length);
        });
    }

    /**
     * Creates a ticket from the body the SDK sends ({"departmentId", standard fields...,
     * "customFields": {...}, "uploads": [ids]}). A signed-in user raises it as their contact; a
     * guest is the contact with the body's email, made when there is none yet. The ticket
     * opens with a thread holding its description.
     */
    private JsonObject createTicket(JsonObject b, JsonObject user) {
        if (str(b, "departmentId").isEmpty()) {
            throw new DeskData.Fail(422, "departmentId is required");
        }
        JsonObject dept;
        try {
            dept = find(data.departments, str(b, "departmentId"), "department");
        } catch (DeskData.Fail f) {
            throw new DeskData.Fail(422, f.getMessage());
        }
        JsonObject customFields = b.has("customFields") && b.get("customFields").isJsonObject() ? b.getAsJsonObject("customFields") : new JsonObject();
        for (JsonObject f : layout(str(dept, "id"))) {
            String name = str(f, "name");
            boolean contactField = "email".equals(name) || "contactName".equals(name);
            String value = bool(f, "isCustomField") ? str(customFields, name) : str(b, name);
            if (bool(f, "isMandatory") && value.trim().isEmpty() && !(contactField && user != null)) {
                throw new DeskData.Fail(422, str(f, "displayLabel") + " is required");
            }
        }
        String productId = str(b, "productId");
        if (!productId.isEmpty() && !"-1".equals(productId)
                && !DeskData.has(arr(find(data.products, productId, "product"), "_departmentIds"), str(dept, "id"))) {
            throw new DeskData.Fail(422, "The product is not one of the department's");
        }
        JsonObject contact = user;
        if (contact == null) {
            String email = str(b, "email").trim();
            if (email.isEmpty()) {
                throw new DeskData.Fail(422, "A guest ticket needs an email");
            }
            contact = data.contactByEmail(email);
            if (contact == null) {
                String name = str(b, "contactName").trim();
                contact = o("id", String.valueOf(data.newId()), "fullName", name.isEmpty() ? email : name, "emailId", email, "phone", str(b, "phone"));
                data.contacts.add(contact);
            }
        }
        JsonArray attachments = attachments(b.get("uploads"));
        String time = DeskData.now();
        JsonObject t = b.deepCopy();
        t.remove("uploads");
        t.remove("contactName");
        t.addProperty("id", String.valueOf(data.newId()));
        t.addProperty("ticketNumber", data.newTicketNumber());
        t.addProperty("departmentId", str(dept, "id"));
        if ("-1".equals(productId)) {
            t.remove("productId");
        }
        t.addProperty("status", "Open");
        t.addProperty("channel", "Web");
        t.addProperty("contactId", str(contact, "id"));
        t.addProperty("email", str(contact, "emailId"));
        if (str(t, "phone").isEmpty()) {
            t.addProperty("phone", str(contact, "phone"));
        }
        t.addProperty("createdTime", time);
        t.addProperty("modifiedTime", time);
        t.add("creator", person(contact));
        t.add("attachments", attachments);
        data.tickets.add(t);
        newThread(t, contact, str(t, "description"), attachments, false);
        return t;
    }

    /** A thread the contact writes on the ticket: a reply, or a draft of one. */
    private JsonObject newThread(JsonObject ticket, JsonObject contact, String content, JsonArray attachments, boolean isDraft) {
        String time = DeskData.now();
        JsonObject th = o("id", String.valueOf(data.newId()), "_ticketId", str(ticket, "id"), "content", content,
                "summary", summary(content), "isDraft", isDraft, "createdTime", time, "direction", "in", "channel", "WEB",
                "hasAttach", attachments.size() > 0, "from", o("fromEmailAddress", str(contact, "emailId")),
                "attachments", attachments, "_authorId", str(contact, "id"));
        data.threads.add(th);
        if (!isDraft) {
            ticket.addProperty("modifiedTime", time);
        }
        return th;
    }

    /** The ticket of the path's first part, when it is the signed-in user's. */
    private JsonObject ticket(Call c) {
        JsonObject t = find(data.tickets, c.arg(0), "ticket");
        if (!str(t, "contactId").equals(str(c.user(), "id"))) {
            throw new DeskData.Fail(403, "The ticket is not yours");
        }
        return t;
    }

    /** The ticket with its thread and comment counts. */
    private JsonObject ticketView(JsonObject t) {
        int comments = 0;
        for (JsonObject cm : data.comments) {
            if (str(cm, "_ticketId").equals(str(t, "id"))) {
                comments++;
            }
        }
        JsonObject v = view(t);
        v.addProperty("threadCount", String.valueOf(publishedThreads(t)));
        v.addProperty("commentCount", String.valueOf(comments));
        return v;
    }

    private int publishedThreads(JsonObject t) {
        int n = 0;
        for (JsonObject th : data.threads) {
            if (str(th, "_ticketId").equals(str(t, "id")) && !bool(th, "isDraft")) {
                n++;
            }
        }
        return n;
    }

    /** The ticket's threads, newest first. */
    private List<JsonObject> threadsOf(JsonObject t) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject th : data.threads) {
            if (str(th, "_ticketId").equals(str(t, "id"))) {
                out.add(th);
            }
        }
        newestFirst(out, "createdTime");
        return out;
    }

    private JsonObject thread(JsonObject t, String threadId) {
        JsonObject th = find(data.threads, threadId, "thread");
        if (!str(th, "_ticketId").equals(str(t, "id"))) {
            throw new DeskData.Fail(404, "No thread with id " + threadId + " on this ticket");
        }
        return th;
    }

    private JsonObject comment(JsonObject t, String commentId) {
        JsonObject cm = find(data.comments, commentId, "comment");
        if (!str(cm, "_ticketId").equals(str(t, "id"))) {
            throw new DeskData.Fail(404, "No comment with id " + commentId + " on this ticket");
        }
        return cm;
    }

    private JsonObject ownComment(Call c) {
        JsonObject cm = comment(ticket(c), c.arg(1));
        if (!str(cm, "commenterId").equals(c.userId())) {
            throw new DeskData.Fail(403, "Only its writer can change a comment");
        }
        return cm;
    }

    /** The body's "content"; a 422 when it is empty. */
    static String content(JsonObject b) {
        String content = str(b, "content");
        if (content.trim().isEmpty()) {
            throw new DeskData.Fail(422, "content is required");
        }
        return content;
    }

    // ---------------------------------------------------------------- user

    private void registerUser() {
        on("GET", "myProfile", c -> view(c.user()));
        on("PATCH", "myProfile", c -> {
            JsonObject contact = c.user();
            for (Map.Entry<String, JsonElement> e : c.json().entrySet()) {
                if (!"id".equals(e.getKey()) && !e.getKey().startsWith("_")) {
                    contact.add(e.getKey(), e.getValue());
                }
            }
            return view(contact);
        });
        on("POST", "devices", c -> {
            JsonObject b = c.json();
            if (str(b, "token").isEmpty()) {
                throw new DeskData.Fail(422, "token is required");
            }
            String insId = String.valueOf(data.newId());
            data.devices.put(insId, o("token", str(b, "token"), "os", str(b, "os"), "_contactId", str(c.user(), "id")));
            return o("insId", insId);
        });
        on("DELETE", "devices/{}", c -> {
            JsonObject device = data.devices.get(c.arg(0));
            if (device == null || !str(device, "_contactId").equals(str(c.user(), "id"))) {
                throw new DeskData.Fail(404, "No device with id " + c.arg(0));
            }
            data.devices.remove(c.arg(0));
            c.status = 204;
            return null;
        });
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (!path.startsWith(API)) {
                sendJson(ex, 404, o("message", "No endpoint at " + path));
                return;
            }
            String[] segs = path.substring(API.length()).split("/");
            for (int i = 0; i < segs.length; i++) {
                segs[i] = URLDecoder.decode(segs[i], "UTF-8");
            }
            byte[] body = read(ex.getRequestBody());
            Object out;
            int status;
            synchronized (data) {
                Call c = null;
                try {
                    JsonObject user = null;
                    String auth = ex.getRequestHeaders().getFirst("Authorization");
                    if (auth != null) {
                        user = data.users.get(auth.replaceFirst("^Bearer\\s+", "").trim());
                        if (user == null) {
                            throw new DeskData.Fail(401, "Invalid OAuth token");
                        }
                    }
                    Route route = null;
                    for (Route r : routes) {
                        List<String> args = r.match(ex.getRequestMethod(), segs);
                        if (args != null) {
                            route = r;
                            c = new Call(args, query(ex.getRequestURI().getRawQuery()), body,
                                    ex.getRequestHeaders().getFirst("Content-Type"), user);
                            break;
                        }
                    }
                    if (route == null) {
                        throw new DeskData.Fail(404, "No endpoint at " + ex.getRequestMethod() + " " + path);
                    }
                    out = route.endpoint.answer(c);
                    status = c.status;
                } catch (DeskData.Fail f) {
                    out = o("message", f.getMessage());
                    status = f.status;
                } catch (NumberFormatException n) {
                    out = o("message", "Not a number: " + n.getMessage());
                    status = 400;
                }
            }
            if (out instanceof Content) {
                send(ex, status, ((Content) out).type, ((Content) out).bytes);
            } else if (out == null) {
                ex.sendResponseHeaders(status == 200 ? 204 : status, -1);
                ex.close();
            } else {
                sendJson(ex, status, out);
            }
        } catch (Exception e) {
            e.printStackTrace();
            sendJson(ex, 500, o("message", String.valueOf(e)));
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

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private void sendJson(HttpExchange ex, int status, Object body) throws IOException {
        String text = body instanceof JsonElement ? gson.toJson((JsonElement) body) : gson.toJson(body);
        send(ex, status, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type.isEmpty() ? "application/octet-stream" : type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
