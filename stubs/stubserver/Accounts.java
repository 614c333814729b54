/*
 * Each handler takes a StubServer.Req and reads its body, query or path arguments through the J
 * helpers. It then edits the user's JSON object held in the shared StubServer.store in place and
 * answers with J.ok, or with J.fail carrying a status and an error code. Fixed lists (agreement
 * sections, notification types, vehicle models, fleet tokens, promotions) come from the store's
 * seed data. When a billing profile is marked favourite or a vehicle is marked default, the flag
 * is cleared on the user's other entries.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Part of the stand-in backend server (see StubServer): sign-up, password, profile, agreements,
 * notifications, billing profiles (fiscal and VAT codes checked by their format), vehicles,
 * favourites, saved places, notes, fleet codes and promotions.
 */
final class Accounts {
    private Accounts() {
    }

    private static Store st() {
        return StubServer.store;
    }

    // ------------------------------------------------------------------ rules

    /** At least 8 characters with three of: upper case, lower case, digit, symbol. */
    static boolean strongPassword(String p) {
        if (p == null || p.length() < 8) return false;
        int kinds = (p.equals(p.toLowerCase(Locale.ROOT)) ? 0 : 1) + (p.equals(p.toUpperCase(Locale.ROOT)) ? 0 : 1)
                + (p.matches(".*\\d.*") ? 1 : 0) + (p.matches("[A-Za-z0-9 ]*") ? 0 : 1);
        return kinds >= 3;
    }

    static boolean validEmail(String e) {
        return e != null && e.matches("[^@\\s]+@[^@\\s]+\\.[A-Za-z]{2,}");
    }

    /** Italian VAT number: 11 digits, the last a check digit. */
    static boolean validVat(String v) {
        if (v == null) return false;
        v = v.trim().toUpperCase(Locale.ROOT);
        if (v.startsWith("IT")) v = v.substring(2);
        if (!v.matches("\\d{11}")) return false;
        int sum = 0;
        for (int i = 0; i < 10; i++) {
            int d = v.charAt(i) - '0';
            if (i % 2 == 1) d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            sum += d;
        }
        return (10 - sum % 10) % 10 == v.charAt(10) - '0';
    }

    private static final int[] ODD = {1, 0, 5, 7, 9, 13, 15, 17, 19, 21, 2, 4, 18, 20, 11, 3, 6, 8, 12, 14, 16, 10, 22, 25, 24, 23};

    /** Italian fiscal code: the 16-character pattern and its check letter; name letters when names are given. */
    static boolean validFiscal(String code, String firstName, String lastName) {
        if (code == null) return false;
        code = code.trim().toUpperCase(Locale.ROOT);
        if (!code.matches("[A-Z]{6}[0-9LMNPQRSTUV]{2}[ABCDEHLMPRST][0-9LMNPQRSTUV]{2}[A-Z][0-9LMNPQRSTUV]{3}[A-Z]")) return false;
        int sum = 0;
        for (int i = 0; i < 15; i++) {
            char c = code.charAt(i);
            int v = Character.isDigit(c) ? c - '0' : c - 'A';
            sum += i % 2 == 0 ? ODD[v] : v;
        }
        if (code.charAt(15) != 'A' + sum % 26) return false;
        if (lastName != null && !lastName.isBlank() && !code.startsWith(nameCode(lastName, false))) return false;
        return firstName == null || firstName.isBlank() || code.startsWith(nameCode(firstName, true), 3);
    }

    private static String nameCode(String name, boolean first) {
        String n = name.toUpperCase(Locale.ROOT).replaceAll("[^A-Z]", "");
        String cons = n.replaceAll("[AEIOU]", ""), vow = n.replaceAll("[^AEIOU]", "");
        if (first && cons.length() >= 4) return "" + cons.charAt(0) + cons.charAt(2) + cons.charAt(3);
        return (cons + vow + "XXX").substring(0, 3);
    }

    // ------------------------------------------------------------------ sign-up and password

    static StubServer.Resp register(StubServer.Req r) {
        JsonObject b = r.body();
        String email = J.s(b, "email"), password = J.s(b, "password");
        if (!validEmail(email)) return J.fail(400, "INVALID_EMAIL", "Invalid email");
        if (st().user(email) != null) return J.fail(422, "DUPLICATE_EMAIL", "Email already registered");
        if (!strongPassword(password)) return J.fail(400, "WEAK_PASSWORD", "Password too weak");
        JsonObject u = J.o("email", email, "password", password, "first_name", J.s(b, "first_name"), "last_name", J.s(b, "last_name"),
                "active", true, "profile", "Driver", "agreements", new JsonObject(), "notifications", new JsonObject(),
                "personal_data", J.o("first_name", J.s(b, "first_name"), "last_name", J.s(b, "last_name"), "email", email),
                "promos", new JsonObject());
        st().users.put(email.toLowerCase(Locale.ROOT), u);
        return J.ok(null);
    }

    static StubServer.Resp forgot(StubServer.Req r) {
        JsonObject u = st().user(r.q("email"));
        if (u == null) return J.fail(404, "USER_NOT_FOUND", "No account for this email");
        u.addProperty("_reset", UUID.randomUUID().toString());
        return J.ok(null);
    }

    static StubServer.Resp reset(StubServer.Req r) {
        JsonObject b = r.body();
        for (JsonObject u : st().users.values()) {
            if (J.s(b, "token") != null && J.s(b, "token").equals(J.s(u, "_reset"))) {
                if (!strongPassword(J.s(b, "password"))) return J.fail(400, "WEAK_PASSWORD", "Password too weak");
                u.addProperty("password", J.s(b, "password"));
                u.remove("_reset");
                return J.ok(null);
            }
        }
        return J.fail(400, "INVALID_TOKEN", "Unknown reset token");
    }

    static StubServer.Resp changePassword(StubServer.Req r) {
        JsonObject b = r.body(), u = r.user();
        if (!J.s(u, "password").equals(J.s(b, "old_password"))) return J.fail(400, "WRONG_PASSWORD", "Current password is wrong");
        if (!String.valueOf(J.s(b, "password")).equals(J.s(b, "confirm_password"))) return J.fail(400, "PASSWORD_MISMATCH", "Passwords differ");
        if (!strongPassword(J.s(b, "password"))) return J.fail(400, "WEAK_PASSWORD", "Password too weak");
        u.addProperty("password", J.s(b, "password"));
        return J.ok(null);
    }

    static StubServer.Resp delete(StubServer.Req r) {
        String email = r.session.user;
        for (JsonObject t : st().active) {
            if (email.equalsIgnoreCase(J.s(t, "_owner"))) return J.fail(400, "ACTIVE_TRANSACTION_CANNOT_DELETE_PROFILE", "A charge is running");
        }
        st().users.remove(email.toLowerCase(Locale.ROOT));
        st().tokens.values().removeIf(s -> email.equals(s.user));
        st().refreshTokens.values().removeIf(s -> email.equals(s.user));
        return J.ok(null);
    }

    // ------------------------------------------------------------------ profile

    static JsonObject info(StubServer.Req r) {
        JsonObject u = r.user();
        JsonArray cards = Cards.all(u);
        int activeCards = 0, unread = 0, unpaid = 0;
        for (JsonElement c : cards) if ("Active".equals(J.s(c.getAsJsonObject(), "status"))) activeCards++;
        for (JsonObject n : J.list(u, "notes")) if (!J.b(n, "read")) unread++;
        for (JsonObject t : J.list(u, "transactions")) if ("Unpaid".equalsIgnoreCase(J.s(t, "payment_status"))) unpaid++;
        JsonArray reservations = Charging.reservations(u, true);
        JsonObject card = null;
        for (JsonObject i : J.list(u, "payment_items")) if (J.b(i, "default")) card = i;
        int feedbacks = J.list(u, "feedbacks").size();
        return J.o("email", J.s(u, "email"), "first_name", J.s(u, "first_name"), "last_name", J.s(u, "last_name"),
                "mobile_code", r.session.device, "active", J.b(u, "active"), "profile", J.s(u, "profile"),
                "billing_profiles", Store.array(u, "billing_profiles"), "personal_data", u.get("personal_data"),
                "current_billing_profile", billing(u, null), "favs", Store.array(u, "favs"),
                "activeTransactionsList", Charging.active(r), "promos", promos(u), "vehicles", Store.array(u, "vehicles"),
                "limitations", J.tree(unpaid > 0 ? new String[]{"NoTransactions"} : new String[0]), "features", J.tree(new String[]{"RfidCards"}),
                "total_feedback", feedbacks, "unpaid_transactions", unpaid, "unread_notes", unread,
                "read_notes", J.list(u, "notes").size() - unread,
                "reservation", reservations.isEmpty() ? null : reservations.get(0), "current_credit_card", card,
                "not_active_rfid_cards", cards.size() - activeCards, "active_rfid_cards", activeCards);
    }

    /** The account of an anonymous session: the device, the promos (eligibility unknown without an account), no favourites, vehicles or charges of its own. */
    static JsonObject anonymousInfo(StubServer.Req r) {
        return J.o("mobile_code", r.session.device, "favs", new JsonArray(), "promos", promos(null), "vehicles", new JsonArray(),
                "limitations", new JsonArray(), "features", J.tree(new String[]{"RfidCards"}));
    }

    static StubServer.Resp update(StubServer.Req r) {
        JsonObject pd = J.ob(r.body(), "personal_data");
        if (pd == null) return J.fail(400, "INVALID_REQUEST", "personal_data missing");
        String fiscal = J.s(pd, "fiscal_code"), vat = J.s(pd, "vat_code");
        if (fiscal != null && !fiscal.isEmpty() && !validFiscal(fiscal, null, null)) return J.fail(400, "INVALID_FISCALCODE", "Invalid fiscal code");
        if (vat != null && !vat.isEmpty() && !validVat(vat)) return J.fail(400, "INVALID_VAT_CODE", "Invalid VAT code");
        JsonObject mine = J.ob(r.user(), "personal_data");
        if (mine == null) r.user().add("personal_data", mine = new JsonObject());
        for (Map.Entry<String, JsonElement> e : pd.entrySet()) mine.add(e.getKey(), e.getValue());
        return J.ok(mine);
    }

    static StubServer.Resp updateNames(StubServer.Req r) {
        JsonObject b = r.body(), u = r.user();
        for (String k : new String[]{"first_name", "last_name"}) {
            String v = J.s(b, k);
            if (v == null || v.isBlank()) return J.fail(400, "INVALID_" + k.toUpperCase(Locale.ROOT), k + " missing");
            u.addProperty(k, v);
            if (J.ob(u, "personal_data") != null) J.ob(u, "personal_data").addProperty(k, v);
        }
        return J.ok(null);
    }

    static StubServer.Resp checkPhone(StubServer.Req r) {
        String p = String.valueOf(r.q("phoneNumber")).replaceAll("[\\s-]", "");
        return p.matches("\\+?\\d{8,15}") ? J.ok(null) : J.fail(400, "INVALID_PHONE_NUMBER", "Invalid phone number");
    }

    static StubServer.Resp checkVat(StubServer.Req r) {
        String vat = r.q("vatCode");
        // ErrorUtils has no code for a malformed VAT number: a bare refusal lets the app show its own message
        if (!validVat(vat)) return new StubServer.Resp(400, "text/plain", new byte[0]);
        String digits = vat.trim().toUpperCase(Locale.ROOT).replace("IT", "");
        JsonObject c = J.find(st().seed, "companies", "vat", digits);
        if (c == null) return J.ok(J.o("active_contracts", false));
        JsonObject data = c.deepCopy();
        data.remove("vat");
        return J.ok(data);
    }

    static StubServer.Resp checkFiscal(StubServer.Req r) {
        return validFiscal(r.q("fiscalCode"), r.q("firstName"), r.q("lastName"))
                ? J.ok(J.o("active_contracts", false)) : J.fail(400, "INVALID_FISCALCODE", "Invalid fiscal code");
    }

    static JsonArray notifications(JsonObject u) {
        JsonArray out = new JsonArray();
        JsonObject mine = J.ob(u, "notifications");
        for (JsonObject t : J.list(st().seed, "notification_types")) {
            out.add(J.o("id", J.s(t, "id"), "description", J.s(t, "description"), "isactive", J.b(mine, J.s(t, "id"))));
        }
        return out;
    }

    static StubServer.Resp setNotifications(StubServer.Req r) {
        if (r.json == null || !r.json.isJsonArray()) return J.fail(400, "INVALID_REQUEST", "A list of {type, accepted} is expected");
        JsonObject mine = J.ob(r.user(), "notifications");
        if (mine == null) r.user().add("notifications", mine = new JsonObject());
        for (JsonElement e : r.json.getAsJsonArray()) {
            String type = J.s(e.getAsJsonObject(), "type");
            if (J.find(st().seed, "notification_types", "id", type) == null) return J.fail(400, "INVALID_NOTIFICATION_TYPE", type);
            mine.addProperty(type, J.b(e.getAsJsonObject(), "accepted"));
        }
        return J.ok(notifications(r.user()));
    }

    // ------------------------------------------------------------------ agreements

    /** The agreement sections; with the user's answers as value (false without a user). */
    static JsonObject agreements(JsonObject u) {
        return J.o("sections", sections(J.list(st().seed, "agreement_sections"), J.ob(u, "agreements")));
    }

    private static JsonArray sections(List<JsonObject> from, JsonObject answers) {
        JsonArray out = new JsonArray();
        for (JsonObject s : from) {
            JsonObject copy = s.deepCopy();
            for (JsonElement a : copy.getAsJsonArray("agreements")) {
                a.getAsJsonObject().addProperty("value", J.b(answers, J.s(a.getAsJsonObject(), "id")));
            }
            out.add(copy);
        }
        return out;
    }

    static boolean mandatoryAccepted(JsonObject u) {
        return missing(J.list(st().seed, "agreement_sections"), J.ob(u, "agreements")) == null;
    }

    private static String missing(List<JsonObject> sections, JsonObject answers) {
        for (JsonObject s : sections) {
            for (JsonObject a : J.list(s, "agreements")) if (J.b(a, "mandatory") && !J.b(answers, J.s(a, "id"))) return J.s(a, "id");
        }
        return null;
    }

    static StubServer.Resp accept(StubServer.Req r, boolean all) {
        JsonObject b = r.body();
        JsonObject u = J.s(b, "user_id") != null ? st().user(J.s(b, "user_id")) : r.user();
        if (u == null) return J.fail(404, "USER_NOT_FOUND", "Unknown user");
        if (r.user() != null && r.user() != u) return J.fail(403, "FORBIDDEN", "Another user's agreements");
        return store(u, J.list(st().seed, "agreement_sections"), "agreements", J.ob(b, "agreements"), all);
    }

    private static StubServer.Resp store(JsonObject holder, List<JsonObject> sections, String key, JsonObject given, boolean checkMandatory) {
        if (given == null) return J.fail(400, "INVALID_REQUEST", "agreements missing");
        JsonObject answers = J.ob(holder, key);
        if (answers == null) holder.add(key, answers = new JsonObject());
        JsonObject merged = answers.deepCopy();
        for (Map.Entry<String, JsonElement> e : given.entrySet()) merged.add(e.getKey(), e.getValue());
        String miss = checkMandatory ? missing(sections, merged) : null;
        if (miss != null) return J.fail(400, "MANDATORY_AGREEMENT_MISSING", "Agreement " + miss + " must be accepted");
        for (Map.Entry<String, JsonElement> e : merged.entrySet()) answers.add(e.getKey(), e.getValue());
        return J.ok(null);
    }

    // ------------------------------------------------------------------ billing profiles

    /** A billing profile by billing_id or id; with null, the favourite (else the first). */
    static JsonObject billing(JsonObject u, String id) {
        List<JsonObject> all = J.list(u, "billing_profiles");
        for (JsonObject b : all) {
            if (id == null ? J.b(b, "favorite") : id.equals(J.s(b, "billing_id")) || id.equals(J.s(b, "id"))) return b;
        }
        return id == null && !all.isEmpty() ? all.get(0) : null;
    }

    static StubServer.Resp saveBilling(StubServer.Req r) {
        JsonObject b = J.ob(r.body(), "billing_profile"), u = r.user();
        if (b == null) return J.fail(400, "INVALID_REQUEST", "billing_profile missing");
        String type = J.s(b, "type");
        if (J.find(st().seed, "billing_profile_types", "type", type) == null) return J.fail(400, "INVALID_BILLING_TYPE", "Unknown type " + type);
        if ("Private".equals(type)) {
            if (!validFiscal(J.s(b, "fiscal_code"), null, null)) return J.fail(400, "INVALID_FISCALCODE", "Invalid fiscal code");
        } else {
            if (!validVat(J.s(b, "vat_code"))) return J.fail(400, "INVALID_VAT_CODE", "Invalid VAT code");
            if (J.s(b, "company_name") == null || J.s(b, "company_name").isBlank()) return J.fail(400, "INVALID_COMPANY_NAME", "Company name missing");
        }
        JsonArray all = Store.array(u, "billing_profiles");
        String id = J.s(b, "billing_id") != null ? J.s(b, "billing_id") : J.s(b, "id");
        JsonObject old = id == null || id.isEmpty() || id.equals("0") ? null : billing(u, id);
        if (old == null) {
            long n = st().next();
            b.addProperty("id", n);
            b.addProperty("billing_id", "bp-" + n);
            if (all.isEmpty()) b.addProperty("favorite", true);
            all.add(b);
        } else {
            b.add("id", old.get("id"));
            b.add("billing_id", old.get("billing_id"));
            all.set(all.asList().indexOf(old), b);
        }
        if (J.b(b, "favorite")) for (JsonObject o : J.list(u, "billing_profiles")) if (!o.equals(b)) o.addProperty("favorite", false);
        return J.ok(b);
    }

    static StubServer.Resp deleteBilling(StubServer.Req r) {
        JsonObject u = r.user(), b = billing(u, String.valueOf(r.q("billingId")));
        if (b == null) return J.fail(404, "INVALID_BILLINGID", "Unknown billing profile");
        Store.array(u, "billing_profiles").remove(b);
        for (JsonObject card : J.list(u, "rfid_cards")) {
            if (J.s(b, "billing_id").equals(J.s(card, "billing_id"))) {
                card.add("billing_id", null);
                Cards.refreshStatus(card);
            }
        }
        List<JsonObject> rest = J.list(u, "billing_profiles");
        if (J.b(b, "favorite") && !rest.isEmpty()) rest.get(0).addProperty("favorite", true);
        return J.ok(null);
    }

    // ------------------------------------------------------------------ vehicles

    static StubServer.Resp models(StubServer.Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject m : J.list(st().seed, "vehicle_models")) if (J.s(m, "brand_id").equals(r.q("brandId"))) out.add(m);
        return J.ok(out);
    }

    static StubServer.Resp saveVehicle(StubServer.Req r) {
        JsonObject b = r.body(), u = r.user();
        JsonObject brand = J.find(st().seed, "vehicle_brands", "id", J.s(b, "brand_id"));
        JsonObject model = J.find(st().seed, "vehicle_models", "id", J.s(b, "model_id"));
        if (brand == null) return J.fail(400, "INVALID_BRAND", "Unknown brand");
        if (model == null || !J.s(model, "brand_id").equals(J.s(brand, "id"))) return J.fail(400, "INVALID_MODEL", "Unknown model for this brand");
        String supply = J.s(b, "power_supply");
        if (!"FullElectric".equals(supply) && !"HybridPlugIn".equals(supply)) return J.fail(400, "INVALID_POWER_SUPPLY", "Unknown power supply");
        JsonArray all = Store.array(u, "vehicles");
        JsonObject v = J.find(u, "vehicles", "id", J.s(b, "id"));
        if (v == null) {
            v = J.o("id", st().next());
            all.add(v);
        }
        v.add("alias", b.get("alias"));
        v.add("brand_id", brand.get("id"));
        v.add("brand", brand.get("brand"));
        v.add("model_id", model.get("id"));
        v.add("model", model.get("model"));
        v.add("power_supply", b.get("power_supply"));
        v.add("license_plate", b.get("license_plate"));
        v.addProperty("default", J.b(b, "default") || all.size() == 1);
        if (J.b(v, "default")) for (JsonObject o : J.list(u, "vehicles")) if (!J.s(o, "id").equals(J.s(v, "id"))) o.addProperty("default", false);
        return J.ok(v);
    }

    static StubServer.Resp deleteVehicle(StubServer.Req r) {
        JsonObject v = J.find(r.user(), "vehicles", "id", r.arg[0]);
        if (v == null) return J.fail(404, "VEHICLE_NOT_FOUND", "No vehicle " + r.arg[0]);
        Store.array(r.user(), "vehicles").remove(v);
        return J.ok(null);
    }

    // ------------------------------------------------------------------ favourites, places, notes, fleet

    static StubServer.Resp favourite(StubServer.Req r, boolean add) {
        JsonObject b = r.body();
        String id = J.s(b, "location_id");
        JsonObject l = st().location(id);
        if (l == null) return J.fail(404, "LOCATION_NOT_FOUND", "No location " + id);
        JsonObject f = J.find(r.user(), "favs", "location_id", id);
        if (add && f == null) Store.array(r.user(), "favs").add(J.o("location_id", id, "location_provider", l.get("provider_id")));
        if (!add && f != null) Store.array(r.user(), "favs").remove(f);
        return J.ok(null);
    }

    static StubServer.Resp googlePlace(StubServer.Req r) {
        JsonArray places = Store.array(r.user(), "google_places");
        String id = r.q("googlePlaceId");
        if (r.method.equals("GET")) return J.ok(places);
        if (id == null || id.isBlank()) return J.fail(400, "INVALID_PLACE", "googlePlaceId missing");
        boolean known = places.contains(J.tree(id));
        if (r.method.equals("DELETE")) {
            if (!known) return J.fail(404, "PLACE_NOT_FOUND", "Unknown place");
            places.remove(J.tree(id));
        } else if (!known) {
            places.add(id);
        }
        return J.ok(null);
    }

    static StubServer.Resp notes(StubServer.Req r) {
        List<JsonObject> all = new ArrayList<>(J.list(r.user(), "notes"));
        all.sort((a, b) -> J.s(b, "created").compareTo(J.s(a, "created")));
        int page = Math.max(1, (int) Locations.num(r.q("page"), 1)), size = Math.max(1, (int) Locations.num(r.q("elements"), 20));
        int from = Math.min(all.size(), (page - 1) * size), to = Math.min(all.size(), from + size);
        return J.ok(J.o("count", to - from, "total_count", all.size(), "notes", J.arr(all.subList(from, to))));
    }

    static StubServer.Resp addNote(StubServer.Req r) {
        JsonObject b = r.body();
        if (J.s(b, "title") == null || J.s(b, "title").isBlank()) return J.fail(400, "INVALID_TITLE", "title missing");
        JsonObject n = J.o("id", "note-" + st().next(), "title", J.s(b, "title"), "body", J.s(b, "body"), "category", J.s(b, "category"),
                "created", Instant.now().truncatedTo(ChronoUnit.SECONDS).toString(), "read", J.b(b, "read"));
        Store.array(r.user(), "notes").add(n);
        return J.ok(n);
    }

    static StubServer.Resp readNote(StubServer.Req r) {
        JsonObject n = J.find(r.user(), "notes", "id", r.arg[0]);
        if (n == null) return J.fail(404, "NOTE_NOT_FOUND", "No note " + r.arg[0]);
        n.addProperty("read", "true".equalsIgnoreCase(r.q("read")));
        return J.ok(n);
    }

    static StubServer.Resp deleteNote(StubServer.Req r) {
        JsonObject n = J.find(r.user(), "notes", "id", r.arg[0]);
        if (n == null) return J.fail(404, "NOTE_NOT_FOUND", "No note " + r.arg[0]);
        Store.array(r.user(), "notes").remove(n);
        return J.ok(null);
    }

    static StubServer.Resp fleet(StubServer.Req r, boolean redeem) {
        String code = J.s(r.body(), "tokenOrCode");
        JsonObject f = J.find(st().seed, "fleet_tokens", "code", code);
        if (f == null || J.b(f, "redeemed")) return J.fail(404, "INVALID_FLEET_TOKEN", "Unknown or used fleet code");
        if (redeem) {
            f.addProperty("redeemed", true);
            r.user().addProperty("profile", "FleetDriver");
            r.user().addProperty("fleet", J.s(f, "company"));
        }
        return J.ok(J.o("company", J.s(f, "company")));
    }

    // ------------------------------------------------------------------ promotions

    static JsonArray promos(JsonObject u) {
        JsonArray out = new JsonArray();
        JsonObject mine = J.ob(u, "promos");
        for (JsonObject p : J.list(st().seed, "promos")) {
            String status = mine != null && J.s(mine, J.s(p, "promo_id")) != null ? J.s(mine, J.s(p, "promo_id")) : u == null ? "UNKNOWN" : "UNELEGIBLE";
            if (J.now().compareTo(J.s(p, "end")) > 0) status = "INACTIVATED";
            out.add(J.o("promo_id", J.s(p, "promo_id"), "status", status, "description", J.s(p, "description"),
                    "name", J.s(p, "name"), "end", J.s(p, "end")));
        }
        return out;
    }

    static StubServer.Resp promoResource(StubServer.Req r) {
        JsonObject p = J.find(st().seed, "promos", "promo_id", r.arg[0]);
        if (p == null) return J.fail(404, "PROMO_NOT_FOUND", "No promotion " + r.arg[0]);
        String what = r.arg[2].toLowerCase(Locale.ROOT);
        if (what.equals("agreements")) {
            JsonObject u = r.user();
            return J.ok(J.o("sections", sections(J.list(p, "agreements"), u == null ? null : J.ob(u, "promo_agreements"))));
        }
        if (!what.equals("content") && !what.equals("terms")) return J.fail(404, "NOT_FOUND", what);
        String page = what.equals("content") && String.valueOf(r.q("type")).startsWith("activation_") ? r.q("type") : what;
        return J.ok(J.o("reference", StubServer.base() + "/web/pages/promo-" + page + "?id=" + r.arg[0]));
    }

    static StubServer.Resp promoAccept(StubServer.Req r) {
        JsonObject p = J.find(st().seed, "promos", "promo_id", r.arg[0]);
        if (p == null) return J.fail(404, "PROMO_NOT_FOUND", "No promotion " + r.arg[0]);
        return store(r.user(), J.list(p, "agreements"), "promo_agreements", J.ob(r.body(), "agreements"), true);
    }

    static StubServer.Resp promoStatus(StubServer.Req r, String status) {
        JsonObject p = J.find(st().seed, "promos", "promo_id", r.arg[0]);
        if (p == null) return J.fail(404, "PROMO_NOT_FOUND", "No promotion " + r.arg[0]);
        JsonObject mine = J.ob(r.user(), "promos");
        String now = mine == null ? null : J.s(mine, r.arg[0]);
        if (now == null || now.equals("UNELEGIBLE")) return J.fail(400, "PROMO_NOT_ELIGIBLE", "Not eligible");
        if (status.equals("ACTIVATED") && missing(J.list(p, "agreements"), J.ob(r.user(), "promo_agreements")) != null) {
            return J.fail(400, "MANDATORY_AGREEMENT_MISSING", "Accept the promotion's agreements first");
        }
        mine.addProperty(r.arg[0], status);
        return J.ok(null);
    }
}
