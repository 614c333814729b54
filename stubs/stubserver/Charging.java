package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;

/**
 * Part of the stand-in backend server (see StubServer): proximity, start/stop of charges (also
 * one-shot), socket status, active and past transactions, reservations, payment methods, fund
 * locks and payment states. Private fields of a running charge start with "_" and are not sent.
 */
final class Charging {
    static final double CHARGE_METERS = 300;
    static final double BOOK_METERS = 50000;
    static final double STOP_METERS = 1000;

    private Charging() {
    }

    private static Store st() {
        return StubServer.store;
    }

    // ------------------------------------------------------------------ charging

    static StubServer.Resp proximity(StubServer.Req r) {
        JsonObject[] c = st().connector(r.q("cn_name"));
        if (c == null) return J.fail(404, "CONNECTOR_NOT_FOUND", "No socket " + r.q("cn_name"));
        double d = driverDistance(r, c[0]);
        String code = d <= CHARGE_METERS ? "DRIVER_CAN_CHARGE" : d <= BOOK_METERS && J.b(c[0], "reservable") ? "DRIVER_CAN_BOOK" : "DRIVER_TOO_FAR";
        return StubServer.Resp.json(200, J.envelope(!code.equals("DRIVER_TOO_FAR"), code, Math.round(d) + " m", null));
    }

    /** Metres between the driver (lat, lng less the accuracy acc) and the station; infinite when unknown. */
    private static double driverDistance(StubServer.Req r, JsonObject l) {
        double lat = Locations.num(r.q("lat"), Double.NaN), lng = Locations.num(r.q("lng"), Double.NaN);
        if (Double.isNaN(lat) || Double.isNaN(lng)) return Double.POSITIVE_INFINITY;
        return Math.max(0, Locations.distance(l, new double[]{lat, lng}) - Locations.num(r.q("acc"), 0));
    }

    static StubServer.Resp start(StubServer.Req r) {
        JsonObject u = r.user();
        JsonObject[] c = st().connector(r.q("cn_name"));
        if (c == null) return J.fail(404, "CONNECTOR_NOT_FOUND", "No socket " + r.q("cn_name"));
        for (JsonObject t : J.list(u, "transactions")) {
            if ("Unpaid".equalsIgnoreCase(J.s(t, "payment_status"))) return J.fail(400, "PAYMENT_INCOMPLETE_USER", "An earlier charge is unpaid");
        }
        StubServer.Resp refused = socketFree(c, u);
        if (refused != null) return refused;
        JsonObject billing = Accounts.billing(u, r.q("billing_id"));
        if (J.list(u, "billing_profiles").isEmpty()) return J.fail(400, "BILLING_PROFILE_MISSING_ITEM", "No billing profile");
        if (billing == null) return J.fail(400, "INVALID_BILLINGID", "Unknown billing profile " + r.q("billing_id"));
        String voucher = r.q("voucher");
        if (voucher != null && !voucher.isEmpty() && !Wallet.appliesTo(voucher, c[0])) return J.fail(400, "INVALID_VOUCHER", "Voucher not valid here");
        JsonObject item = null;
        if (!J.b(c[0], "free_charge")) {
            String token = r.q("cardToken");
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject i : J.list(u, "payment_items")) if (J.b(i, "is_valid")) items.add(i);
            if (token != null && !token.isEmpty()) {
                item = J.find(u, "payment_items", "token", token);
                JsonObject signed = st().payments.get(token);
                if (item == null && signed == null) return J.fail(400, "PAYMENT_SELECTION_REQUIRED", "Unknown payment method");
            } else {
                for (JsonObject i : items) if (J.b(i, "default")) item = i;
                if (item == null && items.size() == 1) item = items.get(0);
                boolean noVoucher = voucher == null || voucher.isEmpty();
                if (noVoucher && items.isEmpty()) return J.fail(400, "PAYMENT_MISSING_ITEM", "No payment method");
                if (noVoucher && item == null) return J.fail(400, "PAYMENT_SELECTION_REQUIRED", "Choose a payment method");
            }
        }
        JsonObject t = begin(c, J.s(u, "email"), r.session.device);
        t.addProperty("_billing_id", J.s(billing, "billing_id"));
        t.addProperty("_voucher", voucher);
        t.addProperty("_payment", item != null ? J.s(item, "token") : r.q("cardToken"));
        return J.ok(J.o("transaction_code", t.get("code")));
    }

    /** Null when the socket can take a charge for this user (or device), else the refusal. */
    private static StubServer.Resp socketFree(JsonObject[] c, JsonObject u) {
        String status = J.s(c[2], "status");
        if ("RESERVED".equals(status)) {
            JsonObject res = reservationOn(J.s(c[2], "name"));
            if (res == null || u == null || !J.s(u, "email").equals(J.s(res, "_owner"))) return J.fail(400, "RESERVATION_REFUSED", "Socket reserved by someone else");
            res.addProperty("_done", true);
            res.addProperty("end_date", J.now());
            c[2].addProperty("status", "AVAILABLE");
        } else if (!"AVAILABLE".equals(status)) {
            return J.fail(400, "TRANSACTION_REFUSED", "Socket is " + status);
        }
        return null;
    }

    /** Creates a running charge (PREPARING until the socket is polled as plugged). */
    private static JsonObject begin(JsonObject[] c, String owner, String device) {
        long code = st().next();
        JsonObject t = J.o("id", "tx-" + code, "code", code, "status", "PREPARING",
                "start_date", LocalDateTime.now().format(J.MILLIS), "cancelling_charging_seconds", null,
                "location", J.o("location_id", J.s(c[0], "id"), "provider_id", c[0].get("provider_id"),
                        "connector_id", J.s(c[2], "id"), "connector_name", J.s(c[2], "name")),
                "_owner", owner, "_device", device, "_started", J.millis());
        st().active.add(t);
        return t;
    }

    static StubServer.Resp stop(StubServer.Req r) {
        JsonObject t = mine(r, r.q("transaction_code"), r.q("cn_name"));
        if (t == null) return J.fail(404, "TRANSACTION_NOT_FOUND", "No running charge");
        JsonObject[] c = st().connector(J.s(J.ob(t, "location"), "connector_name"));
        if (r.q("lat") != null && driverDistance(r, c[0]) > STOP_METERS) return J.fail(400, "DRIVER_TOO_FAR", "Too far from the station");
        return J.ok(finish(t));
    }

    static StubServer.Resp oneShotStart(StubServer.Req r) {
        JsonObject b = r.body();
        JsonObject[] c = st().connector(J.s(b, "cn_name"));
        if (c == null) return J.fail(404, "CONNECTOR_NOT_FOUND", "No socket " + J.s(b, "cn_name"));
        if (!J.b(c[2], "one_shot_enable")) return J.fail(400, "TRANSACTION_REFUSED", "No one-shot charging on this socket");
        String voucher = J.s(b, "voucher_code");
        JsonObject pay = st().payments.get(String.valueOf(J.s(b, "payment_id")));
        boolean paid = pay != null && "AUTHORIZED".equals(J.s(pay, "status")) && J.s(c[2], "name").equals(J.s(pay, "cn_name"));
        if (voucher != null && !Wallet.appliesTo(voucher, c[0])) return J.fail(400, "INVALID_VOUCHER", "Voucher not valid here");
        if (!paid && voucher == null && !J.b(c[0], "free_charge")) return J.fail(400, "PAYMENT_MISSING_ITEM", "No authorised payment");
        StubServer.Resp refused = socketFree(c, r.user());
        if (refused != null) return refused;
        JsonObject u = r.user();
        JsonObject t = begin(c, u == null ? null : J.s(u, "email"), r.session.device);
        t.addProperty("_voucher", voucher);
        if (pay != null) {
            pay.addProperty("status", "IN_USE");
            t.addProperty("_payment", J.s(pay, "id"));
        }
        t.addProperty("_one_shot", true);
        return J.ok(J.o("transaction_code", t.get("code")));
    }

    static StubServer.Resp oneShotStop(StubServer.Req r) {
        JsonObject t = mine(r, J.s(r.body(), "transaction_code"), null);
        if (t == null) return J.fail(404, "TRANSACTION_NOT_FOUND", "No running charge");
        return J.ok(finish(t));
    }

    /** The caller's running charge with this code, or on this socket. */
    private static JsonObject mine(StubServer.Req r, String code, String cnName) {
        for (JsonObject t : st().active) {
            if (!owns(r, t)) continue;
            if (code != null && !code.isEmpty() ? code.equals(J.s(t, "code")) : Objects.equals(cnName, J.s(J.ob(t, "location"), "connector_name"))) return t;
        }
        return null;
    }

    private static boolean owns(StubServer.Req r, JsonObject t) {
        String owner = J.s(t, "_owner");
        if (owner != null) return r.session.user != null && owner.equalsIgnoreCase(r.session.user);
        return r.session.device != null && r.session.device.equals(J.s(t, "_device"));
    }

    /** Ends a charge: energy from the time plugged and the socket power, cost from the price components. */
    private static JsonObject finish(JsonObject t) {
        st().active.remove(t);
        JsonObject[] c = st().connector(J.s(J.ob(t, "location"), "connector_name"));
        long now = J.millis();
        long started = t.get("_started").getAsLong();
        long plugged = t.has("_plugged") ? t.get("_plugged").getAsLong() : now;
        double hours = (now - plugged) / 3600000.0;
        double kwh = round(J.d(c[2], "power") * hours * 0.9, 3);
        double cost = 0, energyPrice = 0;
        if (!J.b(c[0], "free_charge")) {
            for (JsonObject p : J.list(c[2], "price_components")) {
                String tags = String.valueOf(p.get("tags"));
                double v = J.d(p, "value");
                if (tags.contains("ENERGY")) {
                    cost += v * kwh;
                    energyPrice = v;
                } else if (tags.contains("TIME")) {
                    cost += v * (now - started) / 60000.0;
                } else {
                    cost += v;
                }
            }
        }
        String voucher = J.s(t, "_voucher");
        if (voucher != null) cost = Wallet.discount(st().voucher(voucher), cost, kwh, energyPrice);
        cost = round(cost, 2);
        String payment = J.s(t, "_payment");
        boolean paid = cost == 0 || payment != null;
        JsonObject pay = payment == null ? null : st().payments.get(payment);
        if (pay != null) {
            pay.addProperty("status", "PAID");
            pay.addProperty("amount", cost);
        }
        if (c[2].get("status").getAsString().equals("OCCUPIED")) c[2].addProperty("status", "AVAILABLE");
        JsonObject record = J.o("id", J.s(t, "id"), "code", t.get("code"), "location_id", J.s(c[0], "id"),
                "connector_name", J.s(c[2], "name"), "start_date", fmt(started), "end_date", fmt(now),
                "energy_consumed", kwh, "total_amount", cost, "charging_seconds", (now - plugged) / 1000,
                "inactivity_seconds", (plugged - started) / 1000, "voucher_code", voucher,
                "billing_id", J.s(t, "_billing_id"), "payment_status", paid ? "Paid" : "Unpaid", "rfid_card_id", null);
        JsonObject u = st().user(J.s(t, "_owner"));
        if (u != null) Store.array(u, "transactions").add(record);
        return transaction(record);
    }

    private static String fmt(long millis) {
        return LocalDateTime.ofInstant(java.time.Instant.ofEpochMilli(millis), java.time.ZoneId.systemDefault()).format(J.SECONDS);
    }

    static double round(double v, int digits) {
        double f = Math.pow(10, digits);
        return Math.round(v * f) / f;
    }

    static JsonObject clean(JsonObject o) {
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) if (!e.getKey().startsWith("_")) out.add(e.getKey(), e.getValue());
        return out;
    }

    static JsonArray active(StubServer.Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject t : st().active) if (owns(r, t)) out.add(clean(t));
        return out;
    }

    static StubServer.Resp socketStatus(StubServer.Req r) {
        JsonObject[] c = st().connector(r.arg[1]);
        if (c == null) return J.fail(404, "CONNECTOR_NOT_FOUND", "No socket " + r.arg[1]);
        expireReservations();
        JsonObject mine = null;
        for (JsonObject t : st().active) {
            if (!J.s(c[2], "name").equals(J.s(J.ob(t, "location"), "connector_name"))) continue;
            if ("PREPARING".equals(J.s(t, "status"))) {
                // the poll finds the cable plugged in: the charge begins
                t.addProperty("status", "CHARGING");
                t.addProperty("_plugged", J.millis());
                c[2].addProperty("status", "OCCUPIED");
            }
            if (owns(r, t)) mine = clean(t);
        }
        // the charge box charges one car at a time: OCCUPIED while any of its sockets is, else AVAILABLE when any is
        String evse = null;
        for (JsonObject x : J.list(c[1], "connectors")) {
            String s = J.s(x, "status");
            if (evse == null || "OCCUPIED".equals(s) || "AVAILABLE".equals(s) && !"OCCUPIED".equals(evse)) evse = s;
        }
        return StubServer.Resp.json(200, J.o("data", J.o("chargebox_id", J.s(c[0], "id"), "status", J.s(c[2], "status"),
                "chargebox_status", evse, "active_transaction", mine)));
    }

    // ------------------------------------------------------------------ history

    /** A stored charge in the app's Transaction shape. */
    static JsonObject transaction(JsonObject t) {
        JsonObject[] c = st().connector(J.s(t, "connector_name"));
        JsonObject card = J.s(t, "rfid_card_id") == null ? null : Cards.find(ownerOf(t), J.s(t, "rfid_card_id"));
        boolean unpaid = "Unpaid".equalsIgnoreCase(J.s(t, "payment_status"));
        return J.o("id", J.s(t, "id"), "start_date", J.s(t, "start_date"), "end_date", J.s(t, "end_date"),
                "energy_consumed", t.get("energy_consumed"), "total_amount", t.get("total_amount"),
                "charging_period", period((long) J.d(t, "charging_seconds")), "inactivity_period", period((long) J.d(t, "inactivity_seconds")),
                "voucher_code", J.s(t, "voucher_code"), "billing_id", J.s(t, "billing_id"),
                "location_info", c == null ? null : Locations.info(c[0], c[2]),
                "payment", J.o("status", J.s(t, "payment_status"), "amount_due", unpaid ? t.get("total_amount") : 0,
                        "pay_unpaid_transaction_url", unpaid ? StubServer.base() + "/web/pay-unpaid?transaction_id=" + J.s(t, "id") : null),
                "rfid_card", card == null ? null : Cards.json(ownerOf(t), card));
    }

    private static JsonObject ownerOf(JsonObject t) {
        for (JsonObject u : st().users.values()) if (J.list(u, "transactions").contains(t)) return u;
        return null;
    }

    private static String period(long seconds) {
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    static StubServer.Resp history(StubServer.Req r) {
        LocalDate from = date(r.q("start"), LocalDate.of(2000, 1, 1)), to = date(r.q("end"), LocalDate.now());
        Set<String> cards = new HashSet<>(r.qs("rfid_card_ids")), vouchers = new HashSet<>(r.qs("voucher_list")), billings = new HashSet<>(r.qs("billing_ids"));
        String status = r.q("payment_status");
        TreeMap<Integer, List<JsonObject>> months = new TreeMap<>((a, b) -> b - a);
        for (JsonObject t : J.list(r.user(), "transactions")) {
            LocalDate day = LocalDateTime.parse(J.s(t, "start_date")).toLocalDate();
            if (day.isBefore(from) || day.isAfter(to)) continue;
            if (!cards.isEmpty() && !cards.contains(J.s(t, "rfid_card_id"))) continue;
            if (!vouchers.isEmpty() && !vouchers.contains(J.s(t, "voucher_code"))) continue;
            if (!billings.isEmpty() && !billings.contains(J.s(t, "billing_id"))) continue;
            if (status != null && !status.isEmpty() && !status.equalsIgnoreCase(J.s(t, "payment_status"))) continue;
            months.computeIfAbsent(day.getYear() * 100 + day.getMonthValue(), k -> new ArrayList<>()).add(t);
        }
        JsonArray perMonth = new JsonArray();
        for (Map.Entry<Integer, List<JsonObject>> m : months.entrySet()) {
            double kwh = 0, amount = 0;
            long seconds = 0;
            JsonArray list = new JsonArray();
            for (JsonObject t : m.getValue()) {
                kwh += J.d(t, "energy_consumed");
                amount += J.d(t, "total_amount");
                seconds += (long) J.d(t, "charging_seconds");
                list.add(transaction(t));
            }
            perMonth.add(J.o("month", m.getKey() % 100, "total_energy_consumed", round(kwh, 3),
                    "total_charging_time", period(seconds), "total_amount", round(amount, 2), "transactions", list));
        }
        return J.ok(J.o("year", to.getYear(), "transaction_per_month", perMonth));
    }

    private static LocalDate date(String s, LocalDate def) {
        try {
            return s == null || s.isEmpty() ? def : LocalDate.parse(s.length() > 10 ? s.substring(0, 10) : s);
        } catch (DateTimeParseException e) {
            return def;
        }
    }

    /** Marks a past charge paid (the page behind pay_unpaid_transaction_url). */
    static boolean payTransaction(String id) {
        for (JsonObject u : st().users.values()) {
            JsonObject t = J.find(u, "transactions", "id", id);
            if (t != null) {
                t.addProperty("payment_status", "Paid");
                return true;
            }
        }
        return false;
    }

    static StubServer.Resp paymentStatus(StubServer.Req r) {
        String id = r.q("transaction_id");
        JsonObject pay = st().payments.get(String.valueOf(id));
        if (pay != null) return J.ok(J.o("payment_status", "PAID".equals(J.s(pay, "status")) ? "paid" : J.s(pay, "status").toLowerCase()));
        for (JsonObject u : st().users.values()) {
            JsonObject t = J.find(u, "transactions", "id", id);
            if (t == null) t = J.find(u, "transactions", "code", id);
            if (t != null) return J.ok(J.o("payment_status", J.s(t, "payment_status").toLowerCase()));
        }
        return J.fail(404, "TRANSACTION_NOT_FOUND", "No transaction " + id);
    }

    // ------------------------------------------------------------------ reservations

    private static JsonObject reservationOn(String cnName) {
        expireReservations();
        for (JsonObject res : st().reservations) {
            if (!J.b(res, "_done") && cnName.equals(J.s(J.ob(res, "connector_info"), "name"))) return res;
        }
        return null;
    }

    /** Ends reservations whose time is over and frees their sockets. */
    static void expireReservations() {
        String now = J.now();
        for (JsonObject res : st().reservations) {
            if (J.b(res, "_done") || J.s(res, "end_date").compareTo(now) > 0) continue;
            res.addProperty("_done", true);
            JsonObject[] c = st().connector(J.s(J.ob(res, "connector_info"), "name"));
            if (c != null && "RESERVED".equals(J.s(c[2], "status"))) c[2].addProperty("status", "AVAILABLE");
        }
    }

    static StubServer.Resp reserve(StubServer.Req r) {
        JsonObject u = r.user();
        JsonObject[] c = st().connector(r.q("cn_name"));
        if (c == null) return J.fail(404, "CONNECTOR_NOT_FOUND", "No socket " + r.q("cn_name"));
        if (!reservations(u, true).isEmpty()) return J.fail(400, "RESERVATION_REFUSED", "You already hold a reservation");
        if (!J.b(c[0], "reservable") || !"AVAILABLE".equals(J.s(c[2], "status"))) return J.fail(400, "RESERVATION_REFUSED", "Socket cannot be reserved");
        if (J.list(u, "billing_profiles").isEmpty()) return J.fail(400, "BILLING_PROFILE_MISSING_ITEM", "No billing profile");
        if (Accounts.billing(u, r.q("billing_id")) == null) return J.fail(400, "INVALID_BILLINGID", "Unknown billing profile");
        int minutes = (int) J.d(st().seed, "reservation_minutes");
        LocalDateTime now = LocalDateTime.now();
        JsonObject res = J.o("reservation_gid", "res-" + st().next(), "minutes", minutes, "start_date", now.format(J.SECONDS),
                "end_date", now.plus(Duration.ofMinutes(minutes)).format(J.SECONDS), "cancelled", false,
                "location_info", Locations.info(c[0], c[2]), "connector_info", c[2].deepCopy(), "_owner", J.s(u, "email"));
        st().reservations.add(res);
        c[2].addProperty("status", "RESERVED");
        return J.ok(clean(res));
    }

    static StubServer.Resp cancelReservation(StubServer.Req r) {
        for (JsonObject res : st().reservations) {
            if (!J.s(res, "reservation_gid").equals(r.q("reservation_gid")) || !J.s(r.user(), "email").equals(J.s(res, "_owner"))) continue;
            if (J.b(res, "_done")) return J.fail(400, "RESERVATION_NOT_ACTIVE", "Reservation already ended");
            res.addProperty("_done", true);
            res.addProperty("cancelled", true);
            res.addProperty("end_date", J.now());
            JsonObject[] c = st().connector(J.s(J.ob(res, "connector_info"), "name"));
            if (c != null && "RESERVED".equals(J.s(c[2], "status"))) c[2].addProperty("status", "AVAILABLE");
            return J.ok(null);
        }
        return J.fail(404, "RESERVATION_NOT_FOUND", "No reservation " + r.q("reservation_gid"));
    }

    static JsonArray reservations(JsonObject u, boolean current) {
        expireReservations();
        JsonArray out = new JsonArray();
        for (JsonObject res : st().reservations) {
            if (u != null && J.s(u, "email").equals(J.s(res, "_owner")) && J.b(res, "_done") != current) out.add(clean(res));
        }
        return out;
    }

    // ------------------------------------------------------------------ payment methods

    static StubServer.Resp methods(boolean oneShot) {
        JsonArray out = new JsonArray();
        for (JsonObject m : J.list(st().seed, "payment_methods")) if (!oneShot || "single".equals(J.s(m, "instance"))) out.add(m);
        return J.ok(out);
    }

    static StubServer.Resp fundLock(StubServer.Req r) {
        if (st().connector(r.q("cn_name")) == null) return J.fail(404, "CONNECTOR_NOT_FOUND", "No socket " + r.q("cn_name"));
        JsonObject m = J.find(st().seed, "payment_methods", "type", r.q("payment_method_type"));
        if (m == null) return J.fail(400, "INVALID_PAYMENT_METHOD", "Unknown payment method " + r.q("payment_method_type"));
        return J.ok(m.get("fund_lock"));
    }

    static StubServer.Resp oneShotUrl(StubServer.Req r) {
        if (st().connector(r.q("cn_name")) == null) return J.fail(404, "CONNECTOR_NOT_FOUND", "No socket " + r.q("cn_name"));
        JsonObject m = J.find(st().seed, "payment_methods", "type", r.q("payment_method_type"));
        if (m == null) return J.fail(400, "INVALID_PAYMENT_METHOD", "Unknown payment method");
        String id = "os-" + st().next();
        st().payments.put(id, J.o("id", id, "kind", "one_shot", "status", "PENDING", "cn_name", r.q("cn_name"),
                "type", J.s(m, "type"), "amount", J.d(J.ob(m, "fund_lock"), "amount"), "callback_url", r.q("callback_url")));
        return StubServer.Resp.json(200, J.o("data", J.o("url", StubServer.base() + "/web/one-shot/pay?payment_id=" + id)));
    }

    static StubServer.Resp registration(StubServer.Req r) {
        String id = "reg-" + st().next();
        st().payments.put(id, J.o("id", id, "kind", "registration", "status", "PENDING", "owner", J.s(r.user(), "email")));
        return J.ok(J.o("registrationId", id));
    }

    static StubServer.Resp registrationStatus(StubServer.Req r) {
        JsonObject reg = st().payments.get(String.valueOf(r.q("registrationId")));
        if (reg == null || !"registration".equals(J.s(reg, "kind"))) return J.fail(404, "REGISTRATION_NOT_FOUND", "Unknown registration");
        return J.ok(J.s(reg, "status"));
    }

    static StubServer.Resp signature(StubServer.Req r) {
        JsonObject b = r.body();
        String id = "sig-" + st().next();
        String callback = J.s(b, "callbackUrl");
        st().payments.put(id, J.o("id", id, "kind", "signature", "type", J.s(b, "type"),
                "status", J.s(b, "signature") != null ? "AUTHORIZED" : "PENDING", "callback_url", callback,
                "owner", r.user() == null ? null : J.s(r.user(), "email")));
        String redirect = J.s(b, "signature") != null ? null : StubServer.base() + "/web/signature/pay?token=" + id;
        return J.ok(J.o("redirectUrl", redirect, "token", id));
    }

    static StubServer.Resp updateItem(StubServer.Req r) {
        JsonObject b = r.body();
        JsonObject item = J.find(r.user(), "payment_items", "id", J.s(b, "id"));
        if (item == null) return J.fail(404, "PAYMENT_ITEM_NOT_FOUND", "No payment method " + J.s(b, "id"));
        if (b.has("alias")) item.add("alias", b.get("alias"));
        if (J.b(b, "default")) for (JsonObject i : J.list(r.user(), "payment_items")) i.addProperty("default", i == item);
        return J.ok(item);
    }

    static StubServer.Resp deleteItem(StubServer.Req r) {
        JsonObject item = J.find(r.user(), "payment_items", "id", r.arg[0]);
        if (item == null) return J.fail(404, "PAYMENT_ITEM_NOT_FOUND", "No payment method " + r.arg[0]);
        Store.array(r.user(), "payment_items").remove(item);
        for (JsonObject card : J.list(r.user(), "rfid_cards")) {
            if (r.arg[0].equals(J.s(card, "payment_item_id"))) {
                card.add("payment_item_id", null);
                Cards.refreshStatus(card);
            }
        }
        return J.ok(null);
    }

    /** Adds a card to the owner of a registration (the bank page's form); false when refused. */
    static String addCard(String registrationId, String number, String expiry, String holder) {
        JsonObject reg = st().payments.get(String.valueOf(registrationId));
        if (reg == null || !"PENDING".equals(J.s(reg, "status"))) return "Registrazione non valida";
        String digits = number == null ? "" : number.replaceAll("\\s", "");
        if (!digits.matches("\\d{13,19}") || !luhn(digits)) {
            reg.addProperty("status", "FAILED");
            return "Numero di carta non valido";
        }
        if (expiry == null || !expiry.matches("(0[1-9]|1[0-2])/\\d{2}")
                || LocalDate.of(2000 + Integer.parseInt(expiry.substring(3)), Integer.parseInt(expiry.substring(0, 2)), 1).plusMonths(1).isBefore(LocalDate.now())) {
            reg.addProperty("status", "FAILED");
            return "Scadenza non valida";
        }
        JsonObject u = st().user(J.s(reg, "owner"));
        String brand = digits.startsWith("4") ? "VISA" : digits.startsWith("3") ? "AMEX" : "MASTERCARD";
        JsonArray items = Store.array(u, "payment_items");
        JsonObject item = J.o("id", st().next(), "token", "tok_" + registrationId + "_" + digits.substring(digits.length() - 4), "expiry_date", expiry,
                "description", brand + " **** " + digits.substring(digits.length() - 4), "default", items.isEmpty(), "is_valid", true,
                "alias", holder, "type", J.ob(st().seed, "card_types").get(brand));
        items.add(item);
        reg.addProperty("status", "SUCCESS");
        return null;
    }

    /** Registers the Satispay method of an authorised Satispay signature for its owner, once. */
    static void addSatispay(JsonObject signature) {
        JsonObject u = st().user(J.s(signature, "owner"));
        if (u == null || !"Satispay".equalsIgnoreCase(J.s(signature, "type"))) return;
        JsonArray items = Store.array(u, "payment_items");
        for (JsonObject i : J.list(u, "payment_items")) if ("Satispay".equalsIgnoreCase(J.s(J.ob(i, "type"), "detail"))) return;
        items.add(J.o("id", st().next(), "token", "tok_" + J.s(signature, "id"), "expiry_date", null,
                "description", "Satispay", "default", items.isEmpty(), "is_valid", true,
                "alias", null, "type", J.ob(st().seed, "card_types").get("SATISPAY")));
    }

    static boolean luhn(String digits) {
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            int d = digits.charAt(digits.length() - 1 - i) - '0';
            if (i % 2 == 1) d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            sum += d;
        }
        return sum % 10 == 0;
    }
}
