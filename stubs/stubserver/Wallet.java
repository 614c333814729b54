/*
 * Serves voucher wallet requests over the shared StubServer.store, where each user's "wallet"
 * array holds entries of code and alias, and the store holds the voucher definitions those codes
 * name. A voucher's status comes from comparing J.now() with its start and expiry date strings in
 * plain string order. discount first takes off the energy price of up to the free kWh quantity,
 * then a percentage or a fixed amount, and never goes below zero. For example, a cost of 10 with
 * 20 percent off gives 8.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * Part of the stand-in backend server (see StubServer): the voucher wallet, voucher checks and
 * the discount a voucher gives on a charge.
 */
final class Wallet {
    private Wallet() {
    }

    static List<JsonObject> vouchers(JsonObject user) {
        return J.list(user, "wallet");
    }

    /** VALID_FUTURE before its start date, EXPIRED after its expiry date, else VALID. */
    static String status(JsonObject def) {
        String now = J.now();
        if (now.compareTo(J.s(def, "start_date")) < 0) return "VALID_FUTURE";
        if (now.compareTo(J.s(def, "expiry_date")) > 0) return "EXPIRED";
        return "VALID";
    }

    static boolean usable(JsonObject walletEntry) {
        JsonObject def = StubServer.store.voucher(J.s(walletEntry, "code"));
        return def != null && "VALID".equals(status(def));
    }

    static boolean inScope(JsonObject def, JsonObject location) {
        if (def == null) return false;
        JsonArray scope = def.getAsJsonArray("locations");
        if (scope == null || scope.isEmpty()) return true;
        for (JsonElement e : scope) if (e.getAsString().equals(J.s(location, "id"))) return true;
        return false;
    }

    static boolean appliesTo(String code, JsonObject location) {
        JsonObject def = StubServer.store.voucher(code);
        return def != null && "VALID".equals(status(def)) && inScope(def, location);
    }

    /** The cost after the voucher's rule: relative (%), absolute (€) or "none"; quantity kWh are free. */
    static double discount(JsonObject def, double cost, double kwh, double energyPrice) {
        JsonObject rule = J.ob(def, "rule");
        if (rule == null) return cost;
        if ("kwh".equalsIgnoreCase(J.s(rule, "unit_type")) && J.d(rule, "quantity") > 0) cost -= Math.min(kwh, J.d(rule, "quantity")) * energyPrice;
        String type = String.valueOf(J.s(rule, "discount_type"));
        if (type.equalsIgnoreCase("relative")) cost -= cost * J.d(rule, "discount") / 100;
        else if (!type.equalsIgnoreCase("none")) cost -= J.d(rule, "discount");
        return Math.max(0, cost);
    }

    static JsonObject json(JsonObject def, String alias) {
        JsonArray scope = def.getAsJsonArray("locations");
        int chargeboxes = scope == null || scope.isEmpty() ? StubServer.store.locations.size() : scope.size();
        return J.o("code", J.s(def, "code"), "alias", alias, "status", status(def), "start_date", J.s(def, "start_date"),
                "expiry_date", J.s(def, "expiry_date"), "rule", def.get("rule"), "chargeboxes_in_scope", chargeboxes);
    }

    private static JsonArray walletJson(JsonObject user, String codeOrAlias) {
        JsonArray out = new JsonArray();
        for (JsonObject v : vouchers(user)) {
            JsonObject def = StubServer.store.voucher(J.s(v, "code"));
            if (def == null) continue;
            if (codeOrAlias == null || codeOrAlias.equalsIgnoreCase(J.s(v, "code")) || codeOrAlias.equalsIgnoreCase(J.s(v, "alias"))) {
                out.add(json(def, J.s(v, "alias")));
            }
        }
        return out;
    }

    static StubServer.Resp get(StubServer.Req r) {
        String key = r.q("codeOrAlias");
        JsonArray found = walletJson(r.user(), key);
        if (key != null && found.isEmpty()) return J.fail(400, "INVALID_VOUCHER", "No voucher " + key + " in the wallet");
        return J.ok(found);
    }

    static StubServer.Resp add(StubServer.Req r) {
        JsonObject b = r.body();
        String code = J.s(b, "voucher_code"), alias = J.s(b, "alias");
        JsonObject def = StubServer.store.voucher(code);
        if (def == null) return J.fail(400, "INVALID_VOUCHER", "Unknown voucher");
        if ("EXPIRED".equals(status(def))) return J.fail(400, "EXPIRED_VOUCHER", "Expired voucher");
        for (JsonObject v : vouchers(r.user())) {
            if (J.s(def, "code").equals(J.s(v, "code"))) return J.fail(409, "DUPLICATE", "Voucher already in the wallet");
            if (alias != null && !alias.isEmpty() && alias.equalsIgnoreCase(J.s(v, "alias"))) return J.fail(409, "ALIAS_ALREADY_PRESENT", "Alias already used");
        }
        Store.array(r.user(), "wallet").add(J.o("code", J.s(def, "code"), "alias", alias));
        return J.ok(json(def, alias));
    }

    static StubServer.Resp rename(StubServer.Req r) {
        JsonObject b = r.body();
        for (JsonObject v : vouchers(r.user())) {
            if (String.valueOf(J.s(b, "voucher_code")).equalsIgnoreCase(J.s(v, "code"))) {
                v.addProperty("alias", J.s(b, "alias"));
                return J.ok(null);
            }
        }
        return J.fail(404, "INVALID_VOUCHER", "No such voucher in the wallet");
    }

    static StubServer.Resp delete(StubServer.Req r) {
        String code = r.q("code"), alias = r.q("alias");
        for (JsonObject v : vouchers(r.user())) {
            if ((code != null && code.equalsIgnoreCase(J.s(v, "code"))) || (code == null && alias != null && alias.equals(J.s(v, "alias")))) {
                Store.array(r.user(), "wallet").remove(v);
                return J.ok(null);
            }
        }
        return J.fail(409, "INVALID_VOUCHER", "No such voucher in the wallet");
    }

    static StubServer.Resp appliable(StubServer.Req r) {
        JsonObject[] c = StubServer.store.connector(r.q("cn_name"));
        if (c == null) return J.fail(400, "CONNECTOR_NOT_FOUND", "No socket " + r.q("cn_name"));
        JsonArray out = new JsonArray();
        for (JsonObject v : vouchers(r.user())) {
            if (appliesTo(J.s(v, "code"), c[0])) out.add(json(StubServer.store.voucher(J.s(v, "code")), J.s(v, "alias")));
        }
        return J.ok(out);
    }

    static StubServer.Resp check(StubServer.Req r) {
        JsonObject def = StubServer.store.voucher(r.q("voucherCode"));
        if (def == null || "EXPIRED".equals(status(def))) return J.fail(400, "INVALID_VOUCHER", "Unknown or expired voucher");
        JsonObject mine = J.find(r.user(), "wallet", "code", J.s(def, "code"));
        return J.ok(json(def, mine == null ? null : J.s(mine, "alias")));
    }
}
