/*
 * Every token grant and revocation first checks client_id and client_secret against the seed's
 * clients. Tokens are issued through the shared store's issue method, and a user signs in only
 * when the account is active and its mandatory agreements are accepted. Errors answer 400 with the
 * error repeated as code.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Part of the stand-in backend server (see StubServer): the OAuth-style token endpoint
 * (/connect/token, grant types anonymous, user_password, google, facebook, refresh_token) and
 * /connect/revocation.
 */
final class Auth {
    private Auth() {
    }

    static StubServer.Resp token(StubServer.Req r) {
        Store st = StubServer.store;
        Map<String, String> f = r.form;
        if (!clientOk(f)) return error("invalid_client", null);
        String device = f.get("mobile_code");
        String grant = String.valueOf(f.get("grant_type"));
        switch (grant) {
            case "anonymous":
                return StubServer.Resp.json(200, st.issue(null, device));
            case "user_password": {
                JsonObject u = st.user(f.get("username"));
                if (u == null || !J.s(u, "password").equals(f.get("password"))) return error("invalid_grant", null);
                return signIn(u, device);
            }
            case "google":
            case "facebook": {
                String token = f.get("provider_token");
                for (JsonObject u : st.users.values()) {
                    JsonObject social = J.ob(u, "social");
                    if (token != null && !token.isEmpty() && token.equals(J.s(social, grant))) return signIn(u, device);
                }
                return error("invalid_grant", null);
            }
            case "refresh_token": {
                Store.Session s = st.refreshTokens.get(f.get("refresh_token"));
                if (s == null || (s.user != null && st.user(s.user) == null)) return error("invalid_grant", null);
                JsonObject t = st.issue(s.user, s.device);
                st.refreshTokens.remove(J.s(t, "refresh_token"));
                t.addProperty("refresh_token", f.get("refresh_token"));
                return StubServer.Resp.json(200, t);
            }
            default:
                return error("unsupported_grant_type", null);
        }
    }

    /** Tokens for a known user, unless the account is unverified or misses a mandatory agreement. */
    private static StubServer.Resp signIn(JsonObject u, String device) {
        String email = J.s(u, "email");
        if (!J.b(u, "active")) return error("KO_EMAIL_SENT", email);
        if (!Accounts.mandatoryAccepted(u)) return error("KO_AGREEMENT_ACCEPT", email);
        JsonObject t = StubServer.store.issue(email, device);
        t.addProperty("email", email);
        return StubServer.Resp.json(200, t);
    }

    static StubServer.Resp revoke(StubServer.Req r) {
        if (!clientOk(r.form)) return error("invalid_client", null);
        String token = r.form.get("token");
        if (token != null) {
            StubServer.store.tokens.remove(token);
            StubServer.store.refreshTokens.remove(token);
        }
        return StubServer.Resp.json(200, new JsonObject());
    }

    private static boolean clientOk(Map<String, String> f) {
        for (JsonObject c : J.list(StubServer.store.seed, "clients")) {
            if (J.s(c, "client_id").equals(f.get("client_id")) && J.s(c, "client_secret").equals(f.get("client_secret"))) return true;
        }
        return false;
    }

    private static StubServer.Resp error(String error, String email) {
        JsonObject o = J.o("error", error, "success", false, "code", error);
        if (email != null) o.addProperty("email", email);
        return StubServer.Resp.json(400, o);
    }
}
