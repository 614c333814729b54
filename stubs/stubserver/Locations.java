/*
 * Station endpoints run the stored locations through filter, then shape each match with summary or
 * detail. list reads prev_context_id as a plain offset into the sorted matches and returns the
 * next offset only while more remain.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Part of the stand-in backend server (see StubServer): station search (filters, radius, route
 * corridor), detail by location or socket, operators, networks and favourites.
 */
final class Locations {
    static final int PAGE = 50;
    static final double DEFAULT_RADIUS_KM = 50;
    static final double CORRIDOR_KM = 2;

    private Locations() {
    }

    static StubServer.Resp list(StubServer.Req r) {
        List<JsonObject> found = filter(r, StubServer.store.locations);
        double[] at = {num(r.q("lat"), Double.NaN), num(r.q("lng"), Double.NaN)};
        if (!Double.isNaN(at[0]) && !Double.isNaN(at[1])) {
            // a voucher's stations are wherever it holds: without a radius, its search's position only orders them
            double radius = num(r.q("radius"), r.qs("vc").isEmpty() ? DEFAULT_RADIUS_KM : Double.POSITIVE_INFINITY) * 1000;
            found.removeIf(l -> distance(l, at) > radius);
            found.sort(Comparator.comparingDouble(l -> distance(l, at)));
        } else if (r.q("country") != null) {
            found.removeIf(l -> !r.q("country").equalsIgnoreCase(J.s(l, "country")));
        }
        int from = (int) num(r.q("prev_context_id"), 0);
        from = Math.max(0, Math.min(from, found.size()));
        int to = Math.min(found.size(), from + PAGE);
        JsonArray out = new JsonArray();
        for (JsonObject l : found.subList(from, to)) out.add(summary(l, r.user()));
        return J.ok(J.o("locations", out, "next_context_id", to < found.size() ? String.valueOf(to) : null));
    }

    static StubServer.Resp itinerary(StubServer.Req r) {
        List<double[]> line = Geo.decode(r.q("coordinates"));
        if (line.isEmpty()) return J.fail(400, "INVALID_COORDINATES", "coordinates must be an encoded polyline");
        double corridor = num(r.q("radius"), CORRIDOR_KM) * 1000;
        JsonArray out = new JsonArray();
        for (JsonObject l : filter(r, StubServer.store.locations)) {
            JsonObject c = J.ob(l, "coordinates");
            if (Geo.toPolyline(J.d(c, "latitude"), J.d(c, "longitude"), line) <= corridor) out.add(summary(l, r.user()));
        }
        return J.ok(out);
    }

    static StubServer.Resp detail(StubServer.Req r) {
        JsonObject l = StubServer.store.location(r.arg[1]);
        if (l == null || !r.arg[0].equals(J.s(l, "provider_id"))) return J.fail(404, "LOCATION_NOT_FOUND", "No location " + r.arg[1]);
        return J.ok(detail(l, r.user()));
    }

    static StubServer.Resp detailBySocket(StubServer.Req r) {
        JsonObject[] c = StubServer.store.connector(r.arg[1]);
        if (c == null) return J.fail(404, "CONNECTOR_NOT_FOUND", "No socket " + r.arg[1]);
        return J.ok(detail(c[0], r.user()));
    }

    static StubServer.Resp favourites(StubServer.Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject f : J.list(r.user(), "favs")) {
            JsonObject l = StubServer.store.location(J.s(f, "location_id"));
            if (l != null) out.add(summary(l, r.user()));
        }
        return J.ok(out);
    }

    static StubServer.Resp operators() {
        JsonArray out = new JsonArray();
        for (JsonObject op : J.list(StubServer.store.seed, "operators")) {
            JsonObject o = op.deepCopy();
            o.addProperty("total_locations", StubServer.store.locations.stream().filter(l -> J.s(op, "id").equals(J.s(l, "operator_id"))).count());
            out.add(o);
        }
        return J.ok(out);
    }

    static StubServer.Resp cpos() {
        JsonArray out = new JsonArray();
        for (JsonObject op : J.list(StubServer.store.seed, "operators")) {
            out.add(J.o("code", J.s(op, "id"), "codes", op.get("codes"), "name", J.s(op, "name"),
                    "description", J.s(op, "name"), "image_uri", op.get("image_uri")));
        }
        return J.ok(out);
    }

    static StubServer.Resp networks() {
        return J.ok(StubServer.store.seed.get("networks"));
    }

    // ------------------------------------------------------------------ filters

    private static List<JsonObject> filter(StubServer.Req r, List<JsonObject> all) {
        Set<String> operators = new HashSet<>(r.qs("operators"));
        for (String s : r.qs("loc_operator")) for (String c : s.split(",")) if (!c.isBlank()) operators.add(c.trim());
        Set<String> networks = new HashSet<>(r.qs("nw_list"));
        Set<String> types = new HashSet<>(r.qs("cn_types"));
        List<String> vouchers = r.qs("vc");
        double minKw = num(r.q("start_cn_speed"), 0), maxKw = num(r.q("end_cn_speed"), 0);
        String availability = r.q("availability");
        boolean availNow = "true".equals(r.q("avail_now")), favs = "true".equals(r.q("favs")), reservable = "true".equals(r.q("reservable"));
        LocalDateTime from = time(r.q("start_date")), to = time(r.q("end_date"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject l : all) {
            if (!operators.isEmpty() && !operatorMatches(l, operators)) continue;
            if (!networks.isEmpty() && !intersects(l.getAsJsonArray("network_ids"), networks)) continue;
            if (availability != null && !availability.equalsIgnoreCase(J.s(l, "availability"))) continue;
            if (reservable && !J.b(l, "reservable")) continue;
            if (favs && !favourite(r.user(), l)) continue;
            if (availNow && !(availableNow(l) && openAt(l, LocalDateTime.now()))) continue;
            if (from != null && to != null && !(openAt(l, from) && openAt(l, to))) continue;
            boolean vouchersOk = vouchers.isEmpty();
            for (String v : vouchers) vouchersOk |= Wallet.inScope(StubServer.store.voucher(v), l);
            if (!vouchersOk) continue;
            if (!types.isEmpty() || minKw > 0 || maxKw > 0) {
                boolean any = false;
                for (JsonObject c : connectors(l)) {
                    double kw = J.d(c, "power");
                    any |= (types.isEmpty() || types.contains(J.s(c, "standard"))) && kw >= minKw && (maxKw <= 0 || kw <= maxKw);
                }
                if (!any) continue;
            }
            out.add(l);
        }
        return out;
    }

    private static boolean operatorMatches(JsonObject l, Set<String> codes) {
        JsonObject op = StubServer.store.operator(l);
        if (op == null) return false;
        if (codes.contains(J.s(op, "id"))) return true;
        return intersects(op.getAsJsonArray("codes"), codes);
    }

    private static boolean intersects(JsonArray a, Set<String> set) {
        if (a != null) for (JsonElement e : a) if (set.contains(e.getAsString())) return true;
        return false;
    }

    static boolean favourite(JsonObject user, JsonObject l) {
        return J.find(user, "favs", "location_id", J.s(l, "id")) != null;
    }

    static List<JsonObject> connectors(JsonObject l) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : J.list(l, "evses")) out.addAll(J.list(e, "connectors"));
        return out;
    }

    private static boolean availableNow(JsonObject l) {
        for (JsonObject c : connectors(l)) if ("AVAILABLE".equals(J.s(c, "status"))) return true;
        return false;
    }

    /** Whether the opening hours cover the given time (weekday 1 = Monday). */
    static boolean openAt(JsonObject l, LocalDateTime t) {
        JsonObject ot = J.ob(l, "opening_times");
        if (ot == null || J.b(ot, "twenty_four_seven")) return true;
        int day = t.getDayOfWeek() == null ? DayOfWeek.MONDAY.getValue() : t.getDayOfWeek().getValue();
        LocalTime time = t.toLocalTime();
        for (JsonObject h : J.list(ot, "regular_hours")) {
            if ((int) J.d(h, "weekday") != day) continue;
            LocalTime a = LocalTime.parse(J.s(h, "period_begin")), b = LocalTime.parse(J.s(h, "period_end"));
            if (!time.isBefore(a) && !time.isAfter(b)) return true;
        }
        return false;
    }

    static double distance(JsonObject l, double[] at) {
        JsonObject c = J.ob(l, "coordinates");
        return Geo.meters(at[0], at[1], J.d(c, "latitude"), J.d(c, "longitude"));
    }

    static double num(String s, double def) {
        try {
            return s == null || s.isEmpty() ? def : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static LocalDateTime time(String s) {
        try {
            return s == null ? null : LocalDateTime.parse(s);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    // ------------------------------------------------------------------ JSON shapes

    /** The evses with each evse's status taken from its connectors (AVAILABLE when any is). */
    static JsonArray evses(JsonObject l) {
        JsonArray out = new JsonArray();
        for (JsonObject e : J.list(l, "evses")) {
            JsonObject copy = e.deepCopy();
            String status = null;
            for (JsonObject c : J.list(e, "connectors")) {
                String s = J.s(c, "status");
                if (status == null || "AVAILABLE".equals(s)) status = s;
            }
            copy.addProperty("status", status == null ? "UNAVAILABLE" : status);
            out.add(copy);
        }
        return out;
    }

    static JsonObject summary(JsonObject l, JsonObject user) {
        JsonObject op = StubServer.store.operator(l);
        double maxKw = 0;
        for (JsonObject c : connectors(l)) maxKw = Math.max(maxKw, J.d(c, "power"));
        boolean voucher = false;
        for (JsonObject v : Wallet.vouchers(user)) voucher |= Wallet.usable(v) && Wallet.inScope(StubServer.store.voucher(J.s(v, "code")), l);
        return J.o("id", J.s(l, "id"), "provider_id", l.get("provider_id"), "coordinates", l.get("coordinates"),
                "street", J.s(l, "street"), "city", J.s(l, "city"), "zip_code", J.s(l, "zip_code"),
                "country", J.s(l, "country"), "region", J.s(l, "region"), "description", J.s(l, "description"),
                "open_now", String.valueOf(openAt(l, LocalDateTime.now())),
                "availability", J.s(l, "availability"), "availability_description", J.s(l, "availability_description"),
                "operator", op == null ? null : J.s(op, "name"), "owner", J.s(l, "owner"),
                "free_charge", J.b(l, "free_charge"), "reservable", J.b(l, "reservable"), "fast", maxKw >= 50,
                "special", J.b(l, "special"), "favorite", favourite(user, l), "voucher_enable", voucher,
                "product_type", J.s(l, "product_type"), "signature", J.s(l, "signature"),
                "avarage_rating", Reports.rating(J.s(l, "id")), "pictures", pictures(l), "evses", evses(l));
    }

    /** The location's picture addresses; seeded ones are paths on this server. */
    private static JsonArray pictures(JsonObject l) {
        JsonArray out = new JsonArray();
        for (JsonElement p : l.getAsJsonArray("pictures")) out.add(p.getAsString().startsWith("/") ? StubServer.base() + p.getAsString() : p.getAsString());
        return out;
    }

    static JsonObject detail(JsonObject l, JsonObject user) {
        JsonObject o = summary(l, user);
        JsonArray networks = new JsonArray();
        for (JsonElement id : l.getAsJsonArray("network_ids")) {
            JsonObject n = J.find(StubServer.store.seed, "networks", "id", id.getAsString());
            if (n != null) networks.add(n);
        }
        JsonArray pictures = pictures(l);
        o.addProperty("identifier", J.s(l, "identifier"));
        o.addProperty("name", J.s(l, "name"));
        o.add("floor_level", l.get("floor_level"));
        o.add("networks", networks);
        o.add("opening_times", l.get("opening_times"));
        o.add("opening_schedules", l.get("opening_schedules"));
        o.addProperty("available_now", availableNow(l) && openAt(l, LocalDateTime.now()));
        o.addProperty("picture_url", pictures == null || pictures.isEmpty() ? null : pictures.get(0).getAsString());
        o.add("contact_info", l.get("contact_info"));
        o.add("customer_info", l.get("customer_info"));
        o.addProperty("help_available", J.s(l, "help_available"));
        o.add("enabled_report_types", l.get("enabled_report_types"));
        return o;
    }

    /** LocationInfo of a connector, as transactions and reservations carry it. */
    static JsonObject info(JsonObject l, JsonObject c) {
        return J.o("location_id", J.s(l, "id"), "provider_id", l.get("provider_id"), "connector_id", J.s(c, "id"),
                "connector_name", J.s(c, "name"), "name", J.s(l, "name"), "description", J.s(l, "description"),
                "street", J.s(l, "street"), "city", J.s(l, "city"), "zip_code", J.s(l, "zip_code"),
                "country", J.s(l, "country"), "region", J.s(l, "region"), "coordinates", l.get("coordinates"),
                "power", c.get("power"));
    }
}
