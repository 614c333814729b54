/*
 * Serves every path through one handler that parses the exchange into a Req (segments, query, form
 * or JSON body, bearer token), runs route while holding the Store's lock so that requests never
 * change state at the same time, and writes the Resp it gets, turning any exception into a 500.
 * Routes are tried in order: the open ones first, then a missing or expired token gives 401, then
 * calls allowed for anonymous sessions, then 403 unless the session has a user. start replaces any
 * running server and all in-memory state with a new Store.
 */
package stubserver;

/*
 * Stand-in for the app's backend, which can't be had here: the token server, the REST API under
 * /api (stations, charging, reservations, payments, account, wallet, RFID cards, reports), the web
 * pages under /web (card registration, one-shot payment and start/stop) and the two Google web
 * services the app calls (directions, distance matrix). HTTPS on localhost, state in memory,
 * seeded from seed.json.
 *
 * Certificate (self-signed, CN=localhost, SAN dns:localhost,ip:127.0.0.1), made in stubs/ with:
 *   keytool -genkeypair -alias localhost -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=localhost" \
 *       -ext "SAN=dns:localhost,ip:127.0.0.1" -storetype PKCS12 -keystore server-keystore.p12 \
 *       -storepass changeit -keypass changeit
 *   keytool -exportcert -alias localhost -keystore server-keystore.p12 -storepass changeit -file localhost.cer
 *   keytool -importcert -noprompt -alias localhost -file localhost.cer -storetype PKCS12 \
 *       -keystore truststore.p12 -storepass changeit
 * Clients trust it with -Djavax.net.ssl.trustStore=stubs/truststore.p12
 *   -Djavax.net.ssl.trustStorePassword=changeit -Djavax.net.ssl.trustStoreType=PKCS12
 *
 * Run: java -cp <classes>:gson.jar [-Dstubserver.port=8443] stubserver.StubServer [port]
 */

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {
    static final String PASSWORD = "changeit";
    private static HttpsServer server;
    private static ExecutorService pool;
    static Store store;
    static int port;

    private StubServer() {
    }

    /** Starts the server on localhost:port with a fresh state from seed.json. */
    public static synchronized HttpsServer start(int port) throws Exception {
        stop();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = open("server-keystore.p12")) {
            ks.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        String seed;
        try (InputStream in = open("seed.json")) {
            seed = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        store = new Store(JsonParser.parseString(seed).getAsJsonObject());
        HttpsServer s = HttpsServer.create(new InetSocketAddress("localhost", port), 0);
        s.setHttpsConfigurator(new HttpsConfigurator(ssl));
        s.createContext("/", StubServer::handle);
        pool = Executors.newCachedThreadPool();
        s.setExecutor(pool);
        s.start();
        StubServer.port = s.getAddress().getPort();
        server = s;
        return s;
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        if (pool != null) pool.shutdownNow();
        server = null;
        pool = null;
    }

    public static void main(String[] args) throws Exception {
        int p = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("stubserver.port", 8443);
        start(p);
        System.out.println("Stub server on https://localhost:" + port);
    }

    /** A file of stubs/: from the class path, else from stubs/ under the working directory. */
    static InputStream open(String name) throws IOException {
        InputStream in = StubServer.class.getResourceAsStream("/" + name);
        if (in != null) return in;
        Path p = Path.of("stubs", name);
        if (!Files.exists(p)) p = Path.of(name);
        return new FileInputStream(p.toFile());
    }

    static String base() {
        return "https://localhost:" + port;
    }

    // ------------------------------------------------------------------ request / response

    static final class Req {
        String method;
        String path;
        String[] seg;
        String[] arg = new String[0];
        final Map<String, List<String>> q = new LinkedHashMap<>();
        final Map<String, String> form = new LinkedHashMap<>();
        JsonElement json;
        byte[] body;
        String contentType = "";
        String bearer;
        Store.Session session;

        String q(String k) {
            List<String> v = q.get(k);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        List<String> qs(String k) {
            return q.getOrDefault(k, List.of());
        }

        /** A parameter from the query, the form or the top level of the JSON body. */
        String p(String k) {
            String v = q(k);
            if (v == null) v = form.get(k);
            if (v == null && json != null && json.isJsonObject()) v = J.s(json.getAsJsonObject(), k);
            return v;
        }

        JsonObject body() {
            return json != null && json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
        }

        JsonObject user() {
            return session == null ? null : store.users.get(session.user);
        }
    }

    static final class Resp {
        final int status;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Resp(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Resp json(int status, JsonElement e) {
            return new Resp(status, "application/json; charset=utf-8", J.GSON.toJson(e).getBytes(StandardCharsets.UTF_8));
        }

        static Resp html(String html) {
            return new Resp(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }

        static Resp redirect(String location) {
            Resp r = new Resp(302, "text/plain", new byte[0]);
            r.headers.put("Location", location);
            return r;
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        Resp resp;
        try {
            Req r = read(ex);
            synchronized (store) {
                resp = route(r);
            }
        } catch (Exception e) {
            e.printStackTrace();
            resp = J.fail(500, "SERVER_ERROR", String.valueOf(e));
        }
        for (Map.Entry<String, String> h : resp.headers.entrySet()) ex.getResponseHeaders().add(h.getKey(), h.getValue());
        ex.getResponseHeaders().add("Content-Type", resp.type);
        ex.sendResponseHeaders(resp.status, resp.body.length == 0 ? -1 : resp.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(resp.body);
        }
    }

    private static Req read(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
        r.path = ex.getRequestURI().getPath();
        List<String> segs = new ArrayList<>();
        for (String s : r.path.split("/")) if (!s.isEmpty()) segs.add(s);
        r.seg = segs.toArray(new String[0]);
        parseQuery(ex.getRequestURI().getRawQuery(), r.q);
        try (InputStream in = ex.getRequestBody()) {
            r.body = in.readAllBytes();
        }
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        r.contentType = ct == null ? "" : ct.toLowerCase(Locale.ROOT);
        String text = new String(r.body, StandardCharsets.UTF_8).trim();
        if (r.contentType.startsWith("application/x-www-form-urlencoded")) {
            Map<String, List<String>> f = new LinkedHashMap<>();
            parseQuery(text, f);
            f.forEach((k, v) -> r.form.put(k, v.get(0)));
        } else if (!r.contentType.startsWith("multipart/") && !text.isEmpty()) {
            try {
                r.json = JsonParser.parseString(text);
            } catch (RuntimeException ignored) {
                // not JSON: the route sees no body
            }
        }
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth != null && auth.toLowerCase(Locale.ROOT).startsWith("bearer ")) r.bearer = auth.substring(7).trim();
        return r;
    }

    static void parseQuery(String raw, Map<String, List<String>> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String part : raw.split("&")) {
            if (part.isEmpty()) continue;
            int i = part.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? part : part.substring(0, i), StandardCharsets.UTF_8);
            String v = i < 0 ? "" : URLDecoder.decode(part.substring(i + 1), StandardCharsets.UTF_8);
            into.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
    }

    /** Matches method and a pattern like /api/location/* (literal segments ignore case); * segments go to r.arg. */
    static boolean at(Req r, String method, String pattern) {
        if (method != null && !method.equals(r.method)) return false;
        String[] p = pattern.substring(1).split("/");
        if (p.length != r.seg.length) return false;
        List<String> args = new ArrayList<>();
        for (int i = 0; i < p.length; i++) {
            if (p[i].equals("*")) args.add(r.seg[i]);
            else if (!p[i].equalsIgnoreCase(r.seg[i])) return false;
        }
        r.arg = args.toArray(new String[0]);
        return true;
    }

    // ------------------------------------------------------------------ dispatch

    private static Resp route(Req r) {
        // no bearer token needed
        if (at(r, "POST", "/connect/token")) return Auth.token(r);
        if (at(r, "POST", "/connect/revocation")) return Auth.revoke(r);
        if (at(r, "GET", "/maps/api/directions/json")) return Geo.directions(r);
        if (at(r, "GET", "/maps/api/distancematrix/json")) return Geo.matrix(r);
        if (at(r, "GET", "/media/*")) return Reports.media(r);
        if (at(r, "GET", "/web/pages/*")) return Pages.page(r);
        if (at(r, "GET", "/web/payment")) return Pages.cardForm(r);
        if (at(r, "POST", "/web/payment")) return Pages.cardSubmit(r);
        if (at(r, "GET", "/web/payment/card_added")) return Resp.html("<html><body><p>Carta aggiunta.</p></body></html>");
        if (at(r, "GET", "/web/one-shot/pay")) return Pages.oneShotForm(r);
        if (at(r, "POST", "/web/one-shot/pay")) return Pages.oneShotSubmit(r);
        if (at(r, "GET", "/web/signature/pay")) return Pages.signaturePage(r);
        if (at(r, "GET", "/web/pay-unpaid")) return Pages.unpaidPage(r);

        r.session = store.session(r.bearer);
        if (r.session == null) return J.fail(401, "UNAUTHORIZED", "Missing, unknown or expired token");

        // one-shot web calls (anonymous or logged in)
        if (at(r, "POST", "/web/one-shot/start")) return Charging.oneShotStart(r);
        if (at(r, "POST", "/web/one-shot/stop")) return Charging.oneShotStop(r);

        // map and stations
        if (at(r, "GET", "/api/location")) return Locations.list(r);
        if (at(r, "GET", "/api/location/operators")) return Locations.operators();
        if (at(r, "GET", "/api/location/cpo")) return Locations.cpos();
        if (at(r, "GET", "/api/location/networks")) return Locations.networks();
        if (at(r, "GET", "/api/location/*/connector_types")) return J.ok(store.seed.get("connector_types"));
        if (at(r, null, "/api/location/itinerary")) return Locations.itinerary(r);
        if (at(r, "GET", "/api/location/bysocket/*/*")) return Locations.detailBySocket(r);
        if (at(r, "GET", "/api/location/socket_status/*/*")) return Charging.socketStatus(r);
        if (at(r, "GET", "/api/location/average_rating/*/*")) return J.ok(Reports.rating(r.arg[1]));
        if (at(r, "GET", "/api/location/*/*")) return Locations.detail(r);

        // reports and reviews
        if (at(r, "GET", "/api/report/locationFeedback")) return Reports.byLocation(r, "LocationFeedback");
        if (at(r, "GET", "/api/report/locationMediaFeedback")) return Reports.byLocation(r, "LocationMediaFeedback");
        if (at(r, "POST", "/api/report/locationFeedback")) return Reports.add(r, "LocationFeedback");
        if (at(r, "POST", "/api/report/locationMediaFeedback")) return Reports.add(r, "LocationMediaFeedback");
        if (at(r, "POST", "/api/report/locationIssue")) return Reports.add(r, "LocationIssue");
        if (at(r, "POST", "/api/report/generalIssue")) return Reports.add(r, "GeneralIssue");
        if (at(r, "GET", "/api/report/categories")) return Reports.categories(r);
        if (at(r, "GET", "/api/report/user")) return Reports.ofUser(r);
        if (at(r, "POST", "/rest/api/report/attachMedia/*/*") || at(r, "POST", "/api/report/attachMedia/*/*")) return Reports.attach(r);
        if (at(r, "POST", "/api/feedback/media")) return Reports.locationMedia(r);
        if (at(r, "DELETE", "/api/report/*")) return Reports.delete(r);

        // resources
        if (at(r, "GET", "/api/resource/*/terms")) return J.ok(Pages.reference("terms"));
        if (at(r, "GET", "/api/resource/*/faqs")) return J.ok(Pages.reference("faqs"));
        if (at(r, "GET", "/api/resource/*/agreements")) return J.ok(Accounts.agreements(null));
        if (at(r, "GET", "/api/resource/rfid/content/*")) return J.ok(Pages.reference("rfid-" + r.arg[0].toLowerCase(Locale.ROOT)));
        if (at(r, "GET", "/api/resource/assets")) return J.ok(new com.google.gson.JsonArray());
        if (at(r, "GET", "/api/resource/vehicle/brands")) return J.ok(store.seed.get("vehicle_brands"));
        if (at(r, "GET", "/api/resource/vehicle/model")) return Accounts.models(r);
        if (at(r, "GET", "/api/resource/promo/*/*/*")) return Accounts.promoResource(r);
        if (at(r, "POST", "/api/utility/log")) return J.ok(null);

        // sign-up and password (also with an anonymous token)
        if (at(r, "POST", "/api/account/register_account")) return Accounts.register(r);
        if (at(r, "GET", "/api/account/password/forgot")) return Accounts.forgot(r);
        if (at(r, "POST", "/api/account/password/reset")) return Accounts.reset(r);
        if (at(r, "POST", "/api/account/accept_agreements")) return Accounts.accept(r, true);
        if (at(r, "POST", "/api/account/accept_optional_agreements")) return Accounts.accept(r, false);
        if (at(r, "GET", "/api/account/phonenumber_verification")) return Accounts.checkPhone(r);
        if (at(r, "GET", "/api/account/vatcode_verification")) return Accounts.checkVat(r);
        if (at(r, "GET", "/api/account/fiscalcode_verification")) return Accounts.checkFiscal(r);
        if (at(r, "GET", "/api/account/*/billing_profile_types")) return J.ok(store.seed.get("billing_profile_types"));
        if (at(r, "POST", "/api/account/fleet/check")) return Accounts.fleet(r, false);

        // one-shot (anonymous) payment
        if (at(r, "GET", "/api/payment/one_shot/availablemethods")) return Charging.methods(true);
        // asked by the app at every start, signed in or not
        if (at(r, "GET", "/api/payment/availablemethods")) return Charging.methods(false);
        if (at(r, "GET", "/api/payment/one_shot/url")) return Charging.oneShotUrl(r);
        if (at(r, "GET", "/api/payment/one_shot/fund_lock_amount") || at(r, "GET", "/api/payment/fund_lock_amount")) return Charging.fundLock(r);
        if (at(r, "GET", "/api/payment/transaction/status")) return Charging.paymentStatus(r);
        if (at(r, "GET", "/api/transaction/start/proximity")) return Charging.proximity(r);

        if (at(r, "GET", "/api/promo/*")) return J.ok(Accounts.promos(r.user()));
        if (r.user() == null && (at(r, "GET", "/api/account") || at(r, "GET", "/api/account/details")))
            return J.ok(Accounts.anonymousInfo(r));
        if (r.user() == null) return J.fail(403, "USER_NOT_LOGGED", "This call needs a signed-in user");

        // account
        if (at(r, "GET", "/api/account") || at(r, "GET", "/api/account/details")) return J.ok(Accounts.info(r));
        if (at(r, "POST", "/api/account/update")) return Accounts.update(r);
        if (at(r, "POST", "/api/account/update_account")) return Accounts.updateNames(r);
        if (at(r, "POST", "/api/account/password/change")) return Accounts.changePassword(r);
        if (at(r, "POST", "/api/account/delete")) return Accounts.delete(r);
        if (at(r, "GET", "/api/account/agreements")) return J.ok(Accounts.agreements(r.user()));
        if (at(r, "GET", "/api/account/*/notification_types")) return J.ok(Accounts.notifications(r.user()));
        if (at(r, "POST", "/api/account/notifications")) return Accounts.setNotifications(r);
        if (at(r, "POST", "/api/account/billing_profile")) return Accounts.saveBilling(r);
        if (at(r, "DELETE", "/api/account/billing_profile")) return Accounts.deleteBilling(r);
        if (at(r, "GET", "/api/account/vehicle")) return J.ok(r.user().get("vehicles"));
        if (at(r, "POST", "/api/account/vehicle")) return Accounts.saveVehicle(r);
        if (at(r, "DELETE", "/api/account/vehicle/*")) return Accounts.deleteVehicle(r);
        if (at(r, "GET", "/api/account/favs")) return Locations.favourites(r);
        if (at(r, "POST", "/api/account/favs/add")) return Accounts.favourite(r, true);
        if (at(r, "POST", "/api/account/favs/remove")) return Accounts.favourite(r, false);
        if (at(r, null, "/api/account/google_place")) return Accounts.googlePlace(r);
        if (at(r, "GET", "/api/account/notes")) return Accounts.notes(r);
        if (at(r, "POST", "/api/account/note")) return Accounts.addNote(r);
        if (at(r, "PUT", "/api/account/note/*")) return Accounts.readNote(r);
        if (at(r, "DELETE", "/api/account/note/*")) return Accounts.deleteNote(r);
        if (at(r, "POST", "/api/account/fleet/redeem")) return Accounts.fleet(r, true);
        if (at(r, "GET", "/api/account/validate_social")) return J.ok(null);
        if (at(r, "POST", "/api/promo/*/accept_agreements")) return Accounts.promoAccept(r);
        if (at(r, "PUT", "/api/promo/*/subscribe")) return Accounts.promoStatus(r, "ACTIVATED");
        if (at(r, "PUT", "/api/promo/*/unsubscribe")) return Accounts.promoStatus(r, "INACTIVATED");

        // RFID cards
        if (at(r, "POST", "/api/rfid/cards")) return J.ok(Cards.all(r.user()));
        if (at(r, "POST", "/api/rfid")) return Cards.one(r);
        if (at(r, "POST", "/api/rfid/check")) return Cards.check(r);
        if (at(r, "PUT", "/api/rfid/update")) return Cards.update(r);
        if (at(r, "PUT", "/api/rfid/block")) return Cards.block(r);
        if (at(r, "DELETE", "/api/rfid")) return Cards.delete(r);

        // wallet and vouchers
        if (at(r, "GET", "/api/wallet")) return Wallet.get(r);
        if (at(r, "POST", "/api/wallet")) return Wallet.add(r);
        if (at(r, "PUT", "/api/wallet")) return Wallet.rename(r);
        if (at(r, "DELETE", "/api/wallet")) return Wallet.delete(r);
        if (at(r, "GET", "/api/wallet/appliable")) return Wallet.appliable(r);
        if (at(r, "GET", "/api/transaction/check_voucher")) return Wallet.check(r);

        // payment methods
        if (at(r, "GET", "/api/payment/items") || at(r, "GET", "/api/payment/item")) return J.ok(r.user().get("payment_items"));
        if (at(r, "PUT", "/api/payment/item")) return Charging.updateItem(r);
        if (at(r, "DELETE", "/api/payment/item/*")) return Charging.deleteItem(r);
        if (at(r, "GET", "/api/payment/registration/create")) return Charging.registration(r);
        if (at(r, "GET", "/api/payment/registration/status")) return Charging.registrationStatus(r);
        if (at(r, "POST", "/api/payment/signature")) return Charging.signature(r);

        // charging and reservations
        if (at(r, "GET", "/api/transaction/start")) return Charging.start(r);
        if (at(r, "GET", "/api/transaction/roamingstart")) return Charging.start(r);
        if (at(r, "GET", "/api/transaction/stop")) return Charging.stop(r);
        if (at(r, "GET", "/api/transaction/active")) return J.ok(Charging.active(r));
        if (at(r, "GET", "/api/transaction/list")) return Charging.history(r);
        if (at(r, "GET", "/api/transaction/reserve")) return Charging.reserve(r);
        if (at(r, "GET", "/api/transaction/reserve/cancel")) return Charging.cancelReservation(r);
        if (at(r, "GET", "/api/transaction/active_reservations/list")) return J.ok(Charging.reservations(r.user(), true));
        if (at(r, "GET", "/api/transaction/history_reservations")) return J.ok(Charging.reservations(r.user(), false));

        return J.fail(404, "NOT_FOUND", r.method + " " + r.path);
    }
}
