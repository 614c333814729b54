/*
 * Builds its pages from the texts in store.seed and from the payment records in store.payments. A
 * form submission or confirm link changes the record's status in place before the page redirects.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * Part of the stand-in backend server (see StubServer): the web pages the app opens in a
 * WebView (terms, FAQ, promo and RFID texts; the bank page that registers a card; the one-shot,
 * signature and unpaid-charge payment pages). The one-shot and unpaid-charge pages end on their
 * callback address with status=OK or status=KO and paymentId; the signature page on its callback
 * address as the app gave it.
 */
final class Pages {
    private Pages() {
    }

    static JsonObject reference(String page) {
        return J.o("reference", StubServer.base() + "/web/pages/" + page);
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String enc(String s) {
        return URLEncoder.encode(s == null ? "" : s, StandardCharsets.UTF_8);
    }

    private static StubServer.Resp html(String title, String body) {
        return StubServer.Resp.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(title) + "</title></head><body><h1>" + esc(title) + "</h1>" + body + "</body></html>");
    }

    static StubServer.Resp page(StubServer.Req r) {
        String name = r.arg[0].toLowerCase(Locale.ROOT);
        if (name.startsWith("promo-")) {
            JsonObject p = J.find(StubServer.store.seed, "promos", "promo_id", r.q("id"));
            String text = p == null ? null : J.s(p, name.substring(6));
            return text == null ? J.fail(404, "NOT_FOUND", name) : html(J.s(p, "name"), "<p>" + esc(text) + "</p>");
        }
        String text = J.s(J.ob(StubServer.store.seed, "pages"), name);
        return text == null ? J.fail(404, "NOT_FOUND", name) : html(name, "<p>" + esc(text) + "</p>");
    }

    private static String back(String callback, String status, String id) {
        return callback + (callback.contains("?") ? "&" : "?") + "status=" + status + "&paymentId=" + enc(id);
    }

    // ------------------------------------------------------------------ card registration (bank page)

    static StubServer.Resp cardForm(StubServer.Req r) {
        return cardPage(r.q("registrationId"), r.q("token"), null);
    }

    private static StubServer.Resp cardPage(String registrationId, String token, String error) {
        Store.Session s = StubServer.store.session(token);
        JsonObject reg = StubServer.store.payments.get(String.valueOf(registrationId));
        if (s == null || reg == null || !"registration".equals(J.s(reg, "kind")) || !String.valueOf(s.user).equalsIgnoreCase(J.s(reg, "owner"))) {
            return html("Registrazione non valida", "<p>La sessione non è valida.</p>");
        }
        return html("Aggiungi carta", (error == null ? "" : "<p class=\"error\">" + esc(error) + "</p>")
                + "<form method=\"post\" action=\"/web/payment\">"
                + "<input type=\"hidden\" name=\"registrationId\" value=\"" + esc(registrationId) + "\">"
                + "<input type=\"hidden\" name=\"token\" value=\"" + esc(token) + "\">"
                + "<label>Numero carta <input name=\"number\" inputmode=\"numeric\"></label><br>"
                + "<label>Scadenza (MM/AA) <input name=\"expiry\"></label><br>"
                + "<label>Intestatario <input name=\"holder\"></label><br>"
                + "<button type=\"submit\">Aggiungi</button></form>");
    }

    static StubServer.Resp cardSubmit(StubServer.Req r) {
        String id = r.form.get("registrationId"), token = r.form.get("token");
        Store.Session s = StubServer.store.session(token);
        JsonObject reg = StubServer.store.payments.get(String.valueOf(id));
        if (s == null || reg == null || !String.valueOf(s.user).equalsIgnoreCase(J.s(reg, "owner"))) return cardPage(id, token, null);
        String error = Charging.addCard(id, r.form.get("number"), r.form.get("expiry"), r.form.get("holder"));
        if (error != null) return html("Carta rifiutata", "<p>" + esc(error) + "</p>");
        return StubServer.Resp.redirect("/web/payment/card_added?registrationId=" + enc(id));
    }

    // ------------------------------------------------------------------ one-shot payment

    static StubServer.Resp oneShotForm(StubServer.Req r) {
        JsonObject p = StubServer.store.payments.get(String.valueOf(r.q("payment_id")));
        if (p == null || !"PENDING".equals(J.s(p, "status"))) return html("Pagamento non valido", "<p>Il pagamento non è più disponibile.</p>");
        boolean card = "CreditCard".equals(J.s(p, "type"));
        return html("Pagamento ricarica", "<p>Importo bloccato: " + String.format(Locale.ITALY, "%.2f €", J.d(p, "amount")) + "</p>"
                + "<form method=\"post\" action=\"/web/one-shot/pay\">"
                + "<input type=\"hidden\" name=\"payment_id\" value=\"" + esc(J.s(p, "id")) + "\">"
                + (card ? "<label>Numero carta <input name=\"number\"></label><br>" : "")
                + "<button name=\"outcome\" value=\"OK\">Paga</button> <button name=\"outcome\" value=\"KO\">Annulla</button></form>");
    }

    static StubServer.Resp oneShotSubmit(StubServer.Req r) {
        JsonObject p = StubServer.store.payments.get(String.valueOf(r.form.get("payment_id")));
        if (p == null || !"PENDING".equals(J.s(p, "status"))) return html("Pagamento non valido", "<p>Il pagamento non è più disponibile.</p>");
        String number = r.form.get("number");
        boolean ok = "OK".equals(r.form.get("outcome"))
                && (!"CreditCard".equals(J.s(p, "type")) || (number != null && number.replaceAll("\\s", "").matches("\\d{13,19}") && Charging.luhn(number.replaceAll("\\s", ""))));
        p.addProperty("status", ok ? "AUTHORIZED" : "FAILED");
        String callback = J.s(p, "callback_url");
        if (callback == null || callback.isEmpty()) return html(ok ? "Pagamento autorizzato" : "Pagamento non riuscito", "");
        return StubServer.Resp.redirect(back(callback, ok ? "OK" : "KO", J.s(p, "id")));
    }

    // ------------------------------------------------------------------ wallet signatures and unpaid charges

    static StubServer.Resp signaturePage(StubServer.Req r) {
        JsonObject p = StubServer.store.payments.get(String.valueOf(r.q("token")));
        if (p == null || !"signature".equals(J.s(p, "kind"))) return html("Pagamento non valido", "");
        String confirm = r.q("confirm");
        if (confirm == null) {
            String self = "/web/signature/pay?token=" + enc(J.s(p, "id")) + "&confirm=";
            return html("Conferma pagamento", "<p><a href=\"" + self + "OK\">Conferma</a> <a href=\"" + self + "KO\">Annulla</a></p>");
        }
        boolean ok = "OK".equals(confirm);
        p.addProperty("status", ok ? "AUTHORIZED" : "FAILED");
        if (ok) Charging.addSatispay(p);
        String callback = J.s(p, "callback_url");
        return callback == null ? html(ok ? "Pagamento autorizzato" : "Pagamento annullato", "") : StubServer.Resp.redirect(callback);
    }

    static StubServer.Resp unpaidPage(StubServer.Req r) {
        String id = r.q("transaction_id"), callback = r.q("callbackUrl"), confirm = r.q("confirm");
        if (confirm == null) {
            StringBuilder self = new StringBuilder("/web/pay-unpaid?transaction_id=").append(enc(id));
            if (r.q("paymentToken") != null) self.append("&paymentToken=").append(enc(r.q("paymentToken")));
            if (callback != null) self.append("&callbackUrl=").append(enc(callback));
            self.append("&confirm=");
            return html("Ricarica da saldare", "<p><a href=\"" + self + "OK\">Paga ora</a> <a href=\"" + self + "KO\">Annulla</a></p>");
        }
        boolean ok = "OK".equals(confirm) && Charging.payTransaction(id);
        return callback == null ? html(ok ? "Pagamento eseguito" : "Pagamento non eseguito", "") : StubServer.Resp.redirect(back(callback, ok ? "OK" : "KO", id) + "&transactionId=" + enc(id));
    }
}
