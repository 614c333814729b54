package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Part of the stand-in backend server (see StubServer): reviews, ratings and reports with their
 * pictures (multipart uploads and Base64 attachments), feedback categories and the picture
 * downloads. Feedbacks live in their author's "feedbacks" list.
 */
final class Reports {
    static final int PAGE = 20;
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm");

    private Reports() {
    }

    private static Store st() {
        return StubServer.store;
    }

    /** Average rating of a location's reviews (0 without reviews). */
    static double rating(String locationId) {
        double sum = 0;
        int n = 0;
        for (JsonObject u : st().users.values()) {
            for (JsonObject f : J.list(u, "feedbacks")) {
                if ("LocationFeedback".equals(J.s(f, "type")) && String.valueOf(locationId).equals(J.s(f, "location_id")) && J.d(f, "rating") > 0) {
                    sum += J.d(f, "rating");
                    n++;
                }
            }
        }
        return n == 0 ? 0 : Charging.round(sum / n, 1);
    }

    private static JsonObject json(JsonObject u, JsonObject f) {
        JsonObject l = st().location(J.s(f, "location_id"));
        JsonObject cat = J.s(f, "category") == null ? null : J.find(st().seed, "feedback_categories", "key", J.s(f, "category"));
        JsonArray media = new JsonArray();
        for (JsonObject m : J.list(f, "resources")) media.add(m);
        return J.o("feedback_id", f.get("feedback_id"), "type", J.s(f, "type"), "body", J.s(f, "body"), "rating", f.get("rating"),
                "timestamp", J.s(f, "timestamp"), "moderated", J.b(f, "moderated"), "resources", media,
                "owner", J.o("name", J.s(u, "first_name"), "last_name", J.s(u, "last_name"), "email", J.s(u, "email")),
                "chargebox", l == null ? null : J.o("public_description", J.s(l, "name"), "street", J.s(l, "street"),
                        "city", J.s(l, "city"), "region", J.s(l, "region"), "charge", J.b(f, "is_charge")),
                "category", cat == null ? null : category(cat, "it"));
    }

    static StubServer.Resp byLocation(StubServer.Req r, String type) {
        JsonArray out = new JsonArray();
        for (JsonObject u : st().users.values()) {
            for (JsonObject f : J.list(u, "feedbacks")) {
                if (type.equals(J.s(f, "type")) && String.valueOf(r.q("location_id")).equals(J.s(f, "location_id"))) out.add(json(u, f));
            }
        }
        return J.ok(out);
    }

    static StubServer.Resp ofUser(StubServer.Req r) {
        List<JsonObject> all = new ArrayList<>(J.list(r.user(), "feedbacks"));
        all.sort((a, b) -> J.s(b, "timestamp").compareTo(J.s(a, "timestamp")));
        int page = Math.max(1, (int) Locations.num(r.q("page"), 1));
        int from = Math.min(all.size(), (page - 1) * PAGE), to = Math.min(all.size(), from + PAGE);
        JsonArray out = new JsonArray();
        for (JsonObject f : all.subList(from, to)) out.add(json(r.user(), f));
        return J.ok(J.o("count", to - from, "total_count", all.size(), "feedbacks", out));
    }

    /** A category with value in the culture asked for (Italian for "it...", else English) and its Italian text. */
    private static JsonObject category(JsonObject c, String culture) {
        boolean it = culture != null && culture.toLowerCase(Locale.ROOT).startsWith("it");
        return J.o("key", J.s(c, "key"), "value", J.s(c, it ? "value_it" : "value_en"), "descriptionIT", J.s(c, "value_it"));
    }

    static StubServer.Resp categories(StubServer.Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject c : J.list(st().seed, "feedback_categories")) {
            if (r.q("type") == null || r.q("type").equals(J.s(c, "type"))) {
                out.add(category(c, r.q("culture")));
            }
        }
        return J.ok(out);
    }

    /** A review, a picture post or a report; answers {id}. */
    static StubServer.Resp add(StubServer.Req r, String type) {
        JsonObject b = r.body(), u = r.user();
        if (u == null) return J.fail(403, "USER_NOT_LOGGED", "Sign in to send feedback");
        String locationId = J.s(b, "location_id");
        if (!type.equals("GeneralIssue") && st().location(locationId) == null) return J.fail(404, "LOCATION_NOT_FOUND", "No location " + locationId);
        if (type.equals("LocationFeedback")) {
            double rating = J.d(b, "rating");
            if (J.s(b, "rating") != null && (rating < 1 || rating > 5)) return J.fail(400, "INVALID_RATING", "Rating must be 1 to 5");
            if (J.s(b, "rating") == null && (J.s(b, "body") == null || J.s(b, "body").isBlank())) return J.fail(400, "INVALID_BODY", "Rating or text needed");
        }
        if ((type.endsWith("Issue")) && J.s(b, "category") != null && J.find(st().seed, "feedback_categories", "key", J.s(b, "category")) == null) {
            return J.fail(400, "INVALID_CATEGORY", "Unknown category");
        }
        if (type.endsWith("Issue") && (J.s(b, "body") == null || J.s(b, "body").isBlank())) return J.fail(400, "INVALID_BODY", "Text missing");
        long id = st().next();
        LocalDateTime now = LocalDateTime.now();
        JsonObject f = J.o("feedback_id", id, "type", type, "location_id", locationId, "provider_id", b.get("provider_id"),
                "body", J.s(b, "body"), "rating", b.has("rating") ? J.d(b, "rating") : null, "category", J.s(b, "category"),
                "title", J.s(b, "title"), "is_charge", J.b(b, "is_charge"), "device_info", b.get("device_info"),
                "timestamp", now.format(STAMP) + String.format(Locale.ROOT, ":%06d", now.getSecond() * 1000),
                "moderated", false, "resources", new JsonArray());
        if (J.s(b, "binary") != null) {
            try {
                byte[] bytes = Base64.getMimeDecoder().decode(J.s(b, "binary"));
                attachTo(f, J.s(b, "mime") == null ? "image/jpeg" : J.s(b, "mime"), bytes);
            } catch (IllegalArgumentException e) {
                return J.fail(400, "INVALID_ATTACHMENT", "binary is not Base64");
            }
        }
        Store.array(u, "feedbacks").add(f);
        return J.ok(J.o("id", id));
    }

    private static void attachTo(JsonObject f, String type, byte[] bytes) {
        String mediaId = "m-" + st().next();
        st().media.put(mediaId, new Object[]{type, bytes});
        Store.array(f, "resources").add(J.o("idFeedback", f.get("feedback_id"), "media_type", type,
                "file_uri", StubServer.base() + "/media/" + mediaId, "moderated", false));
    }

    private static JsonObject own(JsonObject u, String id) {
        return J.find(u, "feedbacks", "feedback_id", id);
    }

    static StubServer.Resp delete(StubServer.Req r) {
        JsonObject f = own(r.user(), r.arg[0]);
        if (f == null) return J.fail(404, "FEEDBACK_NOT_FOUND", "No feedback " + r.arg[0]);
        Store.array(r.user(), "feedbacks").remove(f);
        return J.ok(null);
    }

    /** Multipart picture upload for a feedback: part imageFile. */
    static StubServer.Resp attach(StubServer.Req r) {
        JsonObject f = own(r.user(), r.arg[0]);
        if (f == null) return J.fail(404, "FEEDBACK_NOT_FOUND", "No feedback " + r.arg[0]);
        Map<String, Object[]> parts = multipart(r);
        Object[] file = parts.get("imageFile");
        if (file == null || ((byte[]) file[1]).length == 0) return J.fail(400, "INVALID_ATTACHMENT", "imageFile missing");
        attachTo(f, (String) file[0], (byte[]) file[1]);
        return J.ok(null);
    }

    /** Multipart picture of a location (parts imageFile, location_id, provider_id). */
    static StubServer.Resp locationMedia(StubServer.Req r) {
        Map<String, Object[]> parts = multipart(r);
        Object[] file = parts.get("imageFile");
        String location = text(parts.get("location_id"));
        if (file == null || st().location(location) == null) return J.fail(400, "INVALID_ATTACHMENT", "imageFile or location missing");
        if (r.user() == null) return J.fail(403, "USER_NOT_LOGGED", "Sign in to send pictures");
        long id = st().next();
        JsonObject f = J.o("feedback_id", id, "type", "LocationMediaFeedback", "location_id", location,
                "provider_id", text(parts.get("provider_id")), "timestamp", LocalDateTime.now().format(STAMP) + ":000000",
                "moderated", false, "resources", new JsonArray());
        attachTo(f, (String) file[0], (byte[]) file[1]);
        Store.array(r.user(), "feedbacks").add(f);
        return J.ok(J.o("id", id));
    }

    private static String text(Object[] part) {
        if (part == null) return null;
        return new String((byte[]) part[1], StandardCharsets.UTF_8).trim();
    }

    static StubServer.Resp media(StubServer.Req r) {
        Object[] m = st().media.get(r.arg[0]);
        String colour = J.s(J.ob(st().seed, "seed_media"), r.arg[0]);
        if (m == null && colour != null) m = new Object[]{"image/png", solidPng(colour)};
        if (m == null) return J.fail(404, "MEDIA_NOT_FOUND", "No picture " + r.arg[0]);
        return new StubServer.Resp(200, (String) m[0], (byte[]) m[1]);
    }

    /** A seeded station picture: a small PNG of one plain colour ("#RRGGBB"). */
    private static byte[] solidPng(String colour) {
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.decode(colour));
        g.fillRect(0, 0, 64, 48);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** Parts by name: {content type, bytes}. */
    static Map<String, Object[]> multipart(StubServer.Req r) {
        Map<String, Object[]> out = new LinkedHashMap<>();
        int bi = r.contentType.indexOf("boundary=");
        if (bi < 0) return out;
        String boundary = r.contentType.substring(bi + 9).split(";")[0].replace("\"", "").trim();
        byte[] body = r.body, sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, sep, 0);
        while (pos >= 0) {
            int start = pos + sep.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, sep, start);
            if (headerEnd < 0 || next < 0) break;
            String headers = new String(body, start, headerEnd - start, StandardCharsets.ISO_8859_1);
            String name = null, type = "text/plain";
            for (String h : headers.split("\r\n")) {
                String low = h.toLowerCase(Locale.ROOT);
                if (low.startsWith("content-disposition")) {
                    int ni = low.indexOf("name=\"");
                    if (ni >= 0) name = h.substring(ni + 6, h.indexOf('"', ni + 6));
                } else if (low.startsWith("content-type:")) {
                    type = h.substring(13).trim();
                }
            }
            int dataEnd = next - 2;
            byte[] data = new byte[Math.max(0, dataEnd - (headerEnd + 4))];
            System.arraycopy(body, headerEnd + 4, data, 0, data.length);
            if (name != null) out.put(name, new Object[]{type, data});
            pos = next;
        }
        return out;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }
}
