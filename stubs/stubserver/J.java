/*
 * ok always writes a data field, which is JSON null when it is given nothing, while fail never
 * writes one.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stand-in backend server (see StubServer): small JSON helpers over Gson's tree and
 * the answer envelope {success, code, reason, user_message, timestamp, data} the app reads.
 */
final class J {
    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    static final DateTimeFormatter SECONDS = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    static final DateTimeFormatter MILLIS = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS");

    private J() {
    }

    /** An object from key/value pairs: o("a", 1, "b", "x"). */
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], tree(kv[i + 1]));
        return o;
    }

    static JsonElement tree(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        return GSON.toJsonTree(v);
    }

    static JsonArray arr(Iterable<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) a.add(e);
        return a;
    }

    static List<JsonObject> list(JsonObject o, String key) {
        List<JsonObject> l = new ArrayList<>();
        if (o != null && o.has(key) && o.get(key).isJsonArray()) {
            for (JsonElement e : o.getAsJsonArray(key)) l.add(e.getAsJsonObject());
        }
        return l;
    }

    static String s(JsonObject o, String k) {
        if (o == null || !o.has(k) || o.get(k).isJsonNull()) return null;
        JsonElement e = o.get(k);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double d(JsonObject o, String k) {
        String v = s(o, k);
        try {
            return v == null ? 0 : Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static boolean b(JsonObject o, String k) {
        return "true".equalsIgnoreCase(s(o, k));
    }

    static JsonObject ob(JsonObject o, String k) {
        return o != null && o.has(k) && o.get(k).isJsonObject() ? o.getAsJsonObject(k) : null;
    }

    /** The first element of the array under key whose field f equals v, or null. */
    static JsonObject find(JsonObject o, String key, String f, String v) {
        for (JsonObject e : list(o, key)) if (v != null && v.equals(s(e, f))) return e;
        return null;
    }

    static String now() {
        return LocalDateTime.now().format(SECONDS);
    }

    /** Wall-clock milliseconds from java.time, which a test host's fake clock (Robolectric rewrites System.currentTimeMillis) does not move. */
    static long millis() {
        return Instant.now().toEpochMilli();
    }

    static JsonObject envelope(boolean success, String code, String reason, Object data) {
        JsonObject o = o("success", success, "code", code, "reason", reason, "user_message", null, "timestamp", now());
        if (data != null) o.add("data", tree(data));
        return o;
    }

    static StubServer.Resp ok(Object data) {
        return StubServer.Resp.json(200, envelope(true, "OK", null, data == null ? JsonNull.INSTANCE : data));
    }

    static StubServer.Resp fail(int status, String code, String reason) {
        return StubServer.Resp.json(status, envelope(false, code, reason, null));
    }
}
