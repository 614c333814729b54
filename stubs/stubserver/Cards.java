package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Set;

/**
 * Part of the stand-in backend server (see StubServer): the user's RFID cards. A card from the
 * unassigned stock becomes the user's when it is first configured.
 */
final class Cards {
    static final String KEY = "rfid_card_id_or_visible_code";
    private static final Set<String> KEPT = Set.of("BlockedByDriver", "BlockedByFleetManager", "Inhibited", "Expired");

    private Cards() {
    }

    static JsonObject find(JsonObject user, String idOrCode) {
        for (JsonObject c : J.list(user, "rfid_cards")) {
            if (idOrCode != null && (idOrCode.equalsIgnoreCase(J.s(c, "id")) || idOrCode.equalsIgnoreCase(J.s(c, "visible_code")))) return c;
        }
        return null;
    }

    private static JsonObject stock(String idOrCode) {
        for (JsonObject c : J.list(StubServer.store.seed, "rfid_inventory")) {
            if (idOrCode != null && (idOrCode.equalsIgnoreCase(J.s(c, "id")) || idOrCode.equalsIgnoreCase(J.s(c, "visible_code")))) return c;
        }
        return null;
    }

    /** Status from what is configured, unless the card is blocked, inhibited or expired. */
    static void refreshStatus(JsonObject card) {
        if (KEPT.contains(String.valueOf(J.s(card, "status")))) return;
        boolean billing = J.s(card, "billing_id") != null, payment = J.s(card, "payment_item_id") != null;
        card.addProperty("status", billing && payment ? "Active" : billing ? "ToBeConfiguredPaymentItem" : payment ? "ToBeConfiguredBillingProfile" : "ToBeConfiguredAll");
        card.addProperty("last_update_date", Instant.now().truncatedTo(ChronoUnit.SECONDS).toString());
    }

    static JsonObject json(JsonObject user, JsonObject c) {
        JsonObject o = Charging.clean(c);
        o.remove("billing_id");
        o.remove("payment_item_id");
        o.add("billing_profile", J.find(user, "billing_profiles", "billing_id", J.s(c, "billing_id")));
        o.add("payment_item", J.find(user, "payment_items", "id", J.s(c, "payment_item_id")));
        return o;
    }

    static JsonArray all(JsonObject user) {
        JsonArray out = new JsonArray();
        for (JsonObject c : J.list(user, "rfid_cards")) out.add(json(user, c));
        return out;
    }

    static StubServer.Resp one(StubServer.Req r) {
        JsonObject c = find(r.user(), J.s(r.body(), KEY));
        return c == null ? J.fail(404, "CARD_NOT_FOUND", "No such card") : J.ok(json(r.user(), c));
    }

    static StubServer.Resp check(StubServer.Req r) {
        String key = J.s(r.body(), KEY);
        if (find(r.user(), key) != null || owned(key)) return J.fail(400, "CARD_ALREADY_ASSIGNED", "The card is already assigned");
        JsonObject s = stock(key);
        if (s == null) return J.fail(404, "CARD_NOT_FOUND", "No such card");
        return J.ok(json(r.user(), newCard(s)));
    }

    private static boolean owned(String key) {
        for (JsonObject u : StubServer.store.users.values()) if (find(u, key) != null) return true;
        return false;
    }

    private static JsonObject newCard(JsonObject s) {
        String now = Instant.now().truncatedTo(ChronoUnit.SECONDS).toString();
        return J.o("id", J.s(s, "id"), "visible_code", J.s(s, "visible_code"), "type", J.s(s, "type"), "description", "Tessera RFID",
                "alias", null, "status", "ToBeConfiguredAll", "billing_id", null, "payment_item_id", null, "valid_from", now,
                "valid_to", Instant.now().plus(5 * 365, ChronoUnit.DAYS).truncatedTo(ChronoUnit.SECONDS).toString(),
                "create_date", now, "last_update_date", now);
    }

    static StubServer.Resp update(StubServer.Req r) {
        JsonObject b = r.body(), u = r.user();
        String key = J.s(b, KEY);
        JsonObject c = find(u, key);
        if (c == null) {
            JsonObject s = stock(key);
            if (s == null || owned(key)) return J.fail(404, "CARD_NOT_FOUND", "No such card");
            c = newCard(s);
            Store.array(u, "rfid_cards").add(c);
        }
        String billing = J.s(b, "billing_profile_id"), item = J.s(b, "payment_item_id");
        if (billing != null) {
            JsonObject bp = Accounts.billing(u, billing);
            if (bp == null) return J.fail(400, "INVALID_BILLINGID", "Unknown billing profile");
            c.addProperty("billing_id", J.s(bp, "billing_id"));
        }
        if (item != null) {
            JsonObject pi = J.find(u, "payment_items", "id", item);
            if (pi == null) return J.fail(400, "PAYMENT_ITEM_NOT_FOUND", "Unknown payment method");
            c.add("payment_item_id", pi.get("id"));
        }
        if (b.has("alias")) c.add("alias", b.get("alias"));
        refreshStatus(c);
        return J.ok(json(u, c));
    }

    static StubServer.Resp block(StubServer.Req r) {
        JsonObject c = find(r.user(), J.s(r.body(), KEY));
        if (c == null) return J.fail(404, "CARD_NOT_FOUND", "No such card");
        String status = J.s(c, "status");
        if ("BlockedByFleetManager".equals(status) || "Inhibited".equals(status) || "Expired".equals(status)) {
            return J.fail(400, "CARD_LOCKED", "The card is " + status);
        }
        if (J.b(r.body(), "blocked")) {
            c.addProperty("status", "BlockedByDriver");
        } else {
            c.addProperty("status", "Active");
            refreshStatus(c);
        }
        return J.ok(json(r.user(), c));
    }

    static StubServer.Resp delete(StubServer.Req r) {
        JsonObject c = find(r.user(), J.s(r.body(), KEY));
        if (c == null) return J.fail(404, "CARD_NOT_FOUND", "No such card");
        Store.array(r.user(), "rfid_cards").remove(c);
        return J.ok(null);
    }
}
