package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Part of the stand-in backend server (see StubServer): the in-memory state, seeded from
 * seed.json, with tokens, users, stations and everything started at run time.
 */
final class Store {
    /** A bearer token: its user's email (null when anonymous), the device it was given to and its expiry. */
    static final class Session {
        final String user;
        final String device;
        final long expires;

        Session(String user, String device, long expires) {
            this.user = user;
            this.device = device;
            this.expires = expires;
        }
    }

    final JsonObject seed;
    final Map<String, JsonObject> users = new LinkedHashMap<>();
    final List<JsonObject> locations;
    final Map<String, Session> tokens = new HashMap<>();
    final Map<String, Session> refreshTokens = new HashMap<>();
    /** Running charges (ActiveTransaction shape plus the owner and billing fields used at stop). */
    final List<JsonObject> active = new ArrayList<>();
    final List<JsonObject> reservations = new ArrayList<>();
    /** Card registrations, one-shot payments and signatures by id, each with a status. */
    final Map<String, JsonObject> payments = new HashMap<>();
    /** Uploaded pictures by id: content type and bytes. */
    final Map<String, Object[]> media = new HashMap<>();
    final long tokenMillis;
    private long counter = 1000;

    Store(JsonObject seed) {
        this.seed = seed;
        locations = J.list(seed, "locations");
        LocalDateTime now = LocalDateTime.now().withNano(0);
        for (JsonObject u : J.list(seed, "users")) {
            users.put(u.get("email").getAsString().toLowerCase(Locale.ROOT), u);
            // past charges are seeded as "minutes_ago" so that they fall in the recent history whenever the server starts
            for (JsonObject t : J.list(u, "transactions")) {
                if (!t.has("minutes_ago")) continue;
                LocalDateTime start = now.minusMinutes(t.remove("minutes_ago").getAsLong());
                t.addProperty("start_date", start.format(J.SECONDS));
                t.addProperty("end_date", start.plusSeconds((long) (J.d(t, "charging_seconds") + J.d(t, "inactivity_seconds"))).format(J.SECONDS));
            }
        }
        long seconds = Long.getLong("stubserver.tokenSeconds", seed.has("token_seconds") ? seed.get("token_seconds").getAsLong() : 3600);
        tokenMillis = seconds * 1000;
    }

    long next() {
        return ++counter;
    }

    Session session(String token) {
        Session s = token == null ? null : tokens.get(token);
        if (s == null) return null;
        if (s.expires < J.millis()) {
            tokens.remove(token);
            return null;
        }
        return s;
    }

    /** New access and refresh tokens for a user (null = anonymous), as the token endpoint returns them. */
    JsonObject issue(String user, String device) {
        String access = UUID.randomUUID().toString().replace("-", "");
        String refresh = UUID.randomUUID().toString().replace("-", "");
        tokens.put(access, new Session(user, device, J.millis() + tokenMillis));
        refreshTokens.put(refresh, new Session(user, device, Long.MAX_VALUE));
        return J.o("access_token", access, "refresh_token", refresh, "token_type", "Bearer",
                "expires_in", tokenMillis / 1000, "scope", "offline_access");
    }

    JsonObject user(String email) {
        return email == null ? null : users.get(email.toLowerCase(Locale.ROOT));
    }

    JsonObject location(String id) {
        for (JsonObject l : locations) if (id != null && id.equals(J.s(l, "id"))) return l;
        return null;
    }

    /** {location, evse, connector} of the connector with this name (or id), or null. */
    JsonObject[] connector(String nameOrId) {
        if (nameOrId == null) return null;
        for (JsonObject l : locations) {
            for (JsonObject e : J.list(l, "evses")) {
                for (JsonObject c : J.list(e, "connectors")) {
                    if (nameOrId.equals(J.s(c, "name")) || nameOrId.equals(J.s(c, "id"))) return new JsonObject[]{l, e, c};
                }
            }
        }
        return null;
    }

    JsonObject operator(JsonObject location) {
        return J.find(seed, "operators", "id", J.s(location, "operator_id"));
    }

    JsonObject voucher(String code) {
        for (JsonObject v : J.list(seed, "vouchers")) if (J.s(v, "code").equalsIgnoreCase(code == null ? "" : code)) return v;
        return null;
    }

    static JsonArray array(JsonObject o, String key) {
        if (!o.has(key) || !o.get(key).isJsonArray()) o.add(key, new JsonArray());
        return o.getAsJsonArray(key);
    }
}
