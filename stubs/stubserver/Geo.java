/*
 * Answers the app's map and routing calls with no real routing: distances are great-circle, and
 * every route is straight, or bent once through a single detour point, and driven at a fixed 50
 * km/h. directions and matrix build their answers in the shape of the Google web services from
 * meters, encode, distanceText and durationText.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Part of the stand-in backend server (see StubServer): distances, Google's encoded polylines,
 * and stand-ins for the Google directions and distance-matrix web services (a straight route
 * between the two points, driven at an even speed).
 */
final class Geo {
    static final double KMH = 50;

    private Geo() {
    }

    /** Great-circle distance in metres. */
    static double meters(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000, p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * r * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    /** "lat,lng" to {lat, lng}, or null. */
    static double[] point(String s) {
        if (s == null) return null;
        String[] p = s.split(",");
        if (p.length != 2) return null;
        try {
            return new double[]{Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim())};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static String encode(List<double[]> points) {
        StringBuilder sb = new StringBuilder();
        long plat = 0, plng = 0;
        for (double[] p : points) {
            long lat = Math.round(p[0] * 1e5), lng = Math.round(p[1] * 1e5);
            encodeValue(lat - plat, sb);
            encodeValue(lng - plng, sb);
            plat = lat;
            plng = lng;
        }
        return sb.toString();
    }

    private static void encodeValue(long v, StringBuilder sb) {
        v = v < 0 ? ~(v << 1) : v << 1;
        while (v >= 0x20) {
            sb.append((char) ((0x20 | (v & 0x1f)) + 63));
            v >>= 5;
        }
        sb.append((char) (v + 63));
    }

    static List<double[]> decode(String s) {
        List<double[]> out = new ArrayList<>();
        int i = 0;
        long lat = 0, lng = 0;
        while (s != null && i < s.length()) {
            long[] r = new long[2];
            for (int k = 0; k < 2; k++) {
                long result = 0;
                int shift = 0, b;
                do {
                    b = s.charAt(i++) - 63;
                    result |= (long) (b & 0x1f) << shift;
                    shift += 5;
                } while (b >= 0x20 && i < s.length());
                r[k] = (result & 1) != 0 ? ~(result >> 1) : result >> 1;
            }
            lat += r[0];
            lng += r[1];
            out.add(new double[]{lat / 1e5, lng / 1e5});
        }
        return out;
    }

    /** Distance in metres from a point to a polyline (segments approximated on a local flat projection). */
    static double toPolyline(double lat, double lng, List<double[]> line) {
        if (line.size() == 1) return meters(lat, lng, line.get(0)[0], line.get(0)[1]);
        double best = Double.MAX_VALUE, kx = Math.cos(Math.toRadians(lat));
        for (int i = 1; i < line.size(); i++) {
            double[] a = line.get(i - 1), b = line.get(i);
            double ax = (a[1] - lng) * kx, ay = a[0] - lat, bx = (b[1] - lng) * kx, by = b[0] - lat;
            double dx = bx - ax, dy = by - ay, len = dx * dx + dy * dy;
            double t = len == 0 ? 0 : Math.max(0, Math.min(1, -(ax * dx + ay * dy) / len));
            double px = ax + t * dx, py = ay + t * dy;
            best = Math.min(best, meters(lat, lng, lat + py, lng + px / kx));
        }
        return best;
    }

    static JsonObject distanceText(double m) {
        String text = m < 1000 ? Math.round(m) + " m" : String.format(Locale.ROOT, "%.1f km", m / 1000);
        return J.o("text", text, "value", Math.round(m));
    }

    static JsonObject durationText(double m) {
        long s = Math.round(m / (KMH / 3.6));
        long min = Math.max(1, Math.round(s / 60.0));
        String text = min < 60 ? min + (min == 1 ? " min" : " mins") : (min / 60) + " h " + (min % 60) + " mins";
        return J.o("text", text, "value", s);
    }

    private static JsonObject latLng(double[] p) {
        return J.o("lat", p[0], "lng", p[1]);
    }

    /**
     * Unlike the Google Directions service, this stub only accepts "lat,lng" text and never
     * geocodes a place name, so any address answers NOT_FOUND. It ignores the API key and travel
     * mode, returns one leg with a single step, and always leaves geocoded_waypoints empty.
     */
    static StubServer.Resp directions(StubServer.Req r) {
        double[] a = point(r.q("origin")), b = point(r.q("destination"));
        if (a == null || b == null) return StubServer.Resp.json(200, J.o("status", "NOT_FOUND", "routes", new JsonArray()));
        JsonArray routes = new JsonArray();
        routes.add(route(r, a, b, null));
        // An alternative, when asked for: a detour through a point off the middle of the straight line.
        if ("true".equals(r.q("alternatives"))) {
            // Google may return any number of alternatives; this stub adds exactly one, through a
            // point offset sideways from the midpoint by a quarter of the a-to-b span.
            routes.add(route(r, a, new double[]{(a[0] + b[0]) / 2 - (b[1] - a[1]) / 4, (a[1] + b[1]) / 2 + (b[0] - a[0]) / 4}, b));
        }
        return StubServer.Resp.json(200, J.o("status", "OK", "geocoded_waypoints", new JsonArray(), "routes", routes));
    }

    /** A route from a to b, straight or through via, driven at an even speed. */
    private static JsonObject route(StubServer.Req r, double[] a, double[] via, double[] b) {
        if (b == null) b = via;
        List<double[]> pts = new ArrayList<>();
        double m = 0;
        for (double[][] leg : via == b ? new double[][][]{{a, b}} : new double[][][]{{a, via}, {via, b}}) {
            double part = meters(leg[0][0], leg[0][1], leg[1][0], leg[1][1]);
            int n = (int) Math.max(2, Math.min(50, part / 2000));
            for (int i = pts.isEmpty() ? 0 : 1; i <= n; i++) {
                pts.add(new double[]{leg[0][0] + (leg[1][0] - leg[0][0]) * i / n, leg[0][1] + (leg[1][1] - leg[0][1]) * i / n});
            }
            m += part;
        }
        String line = encode(pts);
        JsonObject step = J.o("travel_mode", "DRIVING", "html_instructions", "Procedi verso la destinazione",
                "start_location", latLng(a), "end_location", latLng(b), "polyline", J.o("points", line),
                "distance", distanceText(m), "duration", durationText(m), "maneuver", null);
        // start_address and end_address echo the raw query text, where Google gives formatted
        // geocoded addresses.
        JsonObject leg = J.o("steps", J.arr(List.of(step)), "distance", distanceText(m), "duration", durationText(m),
                "start_address", r.q("origin"), "end_address", r.q("destination"),
                "start_location", latLng(a), "end_location", latLng(b),
                "traffic_speed_entry", new JsonArray(), "via_waypoint", new JsonArray());
        double[] ne = {Math.max(a[0], b[0]), Math.max(a[1], b[1])}, sw = {Math.min(a[0], b[0]), Math.min(a[1], b[1])};
        for (double[] p : pts) {
            ne = new double[]{Math.max(ne[0], p[0]), Math.max(ne[1], p[1])};
            sw = new double[]{Math.min(sw[0], p[0]), Math.min(sw[1], p[1])};
        }
        JsonObject bounds = J.o("northeast", latLng(ne), "southwest", latLng(sw));
        return J.o("summary", via == b ? "Percorso diretto" : "Percorso alternativo", "bounds", bounds, "legs", J.arr(List.of(leg)),
                "overview_polyline", J.o("points", line), "warnings", new JsonArray(), "waypoint_order", new JsonArray());
    }

    static StubServer.Resp matrix(StubServer.Req r) {
        // Unlike the Google Distance Matrix service, a missing origins or destinations parameter
        // becomes the text "null" and yields NOT_FOUND elements under an overall OK status.
        // Distances are straight-line rather than by road, and origin_addresses and
        // destination_addresses echo the inputs instead of geocoded addresses.
        String[] origins = String.valueOf(r.q("origins")).split("\\|"), dests = String.valueOf(r.q("destinations")).split("\\|");
        JsonArray rows = new JsonArray();
        for (String o : origins) {
            JsonArray elements = new JsonArray();
            for (String d : dests) {
                double[] a = point(o), b = point(d);
                if (a == null || b == null) {
                    elements.add(J.o("status", "NOT_FOUND"));
                } else {
                    double m = meters(a[0], a[1], b[0], b[1]);
                    elements.add(J.o("status", "OK", "distance", distanceText(m), "duration", durationText(m)));
                }
            }
            rows.add(J.o("elements", elements));
        }
        return StubServer.Resp.json(200, J.o("status", "OK", "origin_addresses", J.tree(origins),
                "destination_addresses", J.tree(dests), "rows", rows));
    }
}
