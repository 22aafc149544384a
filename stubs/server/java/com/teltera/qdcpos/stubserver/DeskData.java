/*
 * Stands in for the help-desk server's storage: the in-memory state of DeskServer, seeded from
 * desk-data.json. Records are kept as the JSON the server answers with; keys starting with "_"
 * are the server's own (owner, ticket, voters) and are left out of answers.
 */
package com.teltera.qdcpos.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

final class DeskData {

    /** A refused request: its HTTP status and the message the server answers with. */
    static final class Fail extends RuntimeException {
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    final JsonObject config;
    final JsonObject communityPreference;
    /** Signed-in users: the user token (the IAM access token) to the contact. */
    final Map<String, JsonObject> users = new HashMap<>();
    /** Every contact: the users' and those guest tickets made. */
    final List<JsonObject> contacts = new ArrayList<>();
    final List<JsonObject> departments;
    final List<JsonObject> products;
    final List<JsonObject> ticketFields;
    final List<JsonObject> tickets;
    final List<JsonObject> threads;
    final List<JsonObject> comments;
    final List<JsonObject> kbCategories;
    final List<JsonObject> articles;
    final List<JsonObject> communityCategories;
    final List<JsonObject> topics;
    final List<JsonObject> topicComments;
    /** Push registrations: installation id to {token, os, _contactId}. */
    final Map<String, JsonObject> devices = new HashMap<>();
    /** Uploaded files: id to {id, name, size, contentType}; their bytes in uploadBytes. */
    final Map<String, JsonObject> uploads = new HashMap<>();
    final Map<String, byte[]> uploadBytes = new HashMap<>();

    private long nextId;
    private long nextTicketNumber;

    private DeskData(JsonObject seed) {
        nextId = seed.get("nextId").getAsLong();
        nextTicketNumber = seed.get("nextTicketNumber").getAsLong();
        config = seed.getAsJsonObject("config");
        communityPreference = seed.getAsJsonObject("communityPreference");
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject contact = e.getAsJsonObject().getAsJsonObject("contact");
            users.put(e.getAsJsonObject().get("token").getAsString(), contact);
            contacts.add(contact);
        }
        departments = list(seed, "departments");
        products = list(seed, "products");
        ticketFields = list(seed, "ticketFields");
        tickets = list(seed, "tickets");
        threads = list(seed, "threads");
        comments = list(seed, "comments");
        kbCategories = list(seed, "kbCategories");
        articles = list(seed, "articles");
        communityCategories = list(seed, "communityCategories");
        topics = list(seed, "topics");
        topicComments = list(seed, "topicComments");
        for (JsonObject u : list(seed, "uploads")) {
            byte[] bytes = u.remove("text").getAsString().getBytes(StandardCharsets.UTF_8);
            u.addProperty("size", bytes.length);
            uploads.put(str(u, "id"), u);
            uploadBytes.put(str(u, "id"), bytes);
        }
    }

    /** Fresh state from desk-data.json on the class path. */
    static DeskData load() throws IOException {
        InputStream in = DeskData.class.getClassLoader().getResourceAsStream("desk-data.json");
        if (in == null) {
            throw new IOException("desk-data.json is not on the class path");
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new DeskData(new JsonParser().parse(reader).getAsJsonObject());
        }
    }

    private static List<JsonObject> list(JsonObject seed, String key) {
        List<JsonObject> out = new ArrayList<>();
        if (seed.has(key)) {
            for (JsonElement e : seed.getAsJsonArray(key)) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    long newId() {
        return nextId++;
    }

    String newTicketNumber() {
        return String.valueOf(nextTicketNumber++);
    }

    /** The contact with this email (any case), or null. */
    JsonObject contactByEmail(String email) {
        for (JsonObject c : contacts) {
            if (str(c, "emailId").equalsIgnoreCase(email)) {
                return c;
            }
        }
        return null;
    }

    /** The record whose "id" is id (number or text alike); a 404 when there is none. */
    static JsonObject find(List<JsonObject> list, String id, String what) {
        for (JsonObject o : list) {
            if (str(o, "id").equals(id)) {
                return o;
            }
        }
        throw new Fail(404, "No " + what + " with id " + id);
    }

    // ---------------------------------------------------------------- JSON helpers

    /** A JSON object of key/value pairs; values may be JsonElements, strings, numbers, booleans or null. */
    static JsonObject o(Object... kv) {
        JsonObject obj = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            obj.add((String) kv[i], json(kv[i + 1]));
        }
        return obj;
    }

    static JsonElement json(Object v) {
        if (v == null) {
            return JsonNull.INSTANCE;
        } else if (v instanceof JsonElement) {
            return (JsonElement) v;
        } else if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        } else if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        }
        return new JsonPrimitive(String.valueOf(v));
    }

    /** A value as text, "" when absent or null. */
    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static boolean bool(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonPrimitive() && ("true".equalsIgnoreCase(e.getAsString()));
    }

    static JsonArray arr(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || !e.isJsonArray()) {
            e = new JsonArray();
            o.add(key, e);
        }
        return e.getAsJsonArray();
    }

    /** Whether the array holds the text value. */
    static boolean has(JsonArray a, String value) {
        for (JsonElement e : a) {
            if (e.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    static void remove(JsonArray a, String value) {
        for (int i = a.size() - 1; i >= 0; i--) {
            if (a.get(i).getAsString().equals(value)) {
                a.remove(i);
            }
        }
    }

    /** The record without the server's own "_" keys, for an answer. */
    static JsonObject view(JsonObject o) {
        return view((JsonElement) o).getAsJsonObject();
    }

    private static JsonElement view(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject out = new JsonObject();
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                if (!entry.getKey().startsWith("_")) {
                    out.add(entry.getKey(), view(entry.getValue()));
                }
            }
            return out;
        } else if (e.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement item : e.getAsJsonArray()) {
                out.add(view(item));
            }
            return out;
        }
        return e;
    }

    /** The current time in the server's form, UTC: 2019-05-02T10:15:30.000Z. */
    static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }
}
