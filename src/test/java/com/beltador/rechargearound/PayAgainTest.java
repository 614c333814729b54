/*
 * Covers two payment paths under Robolectric against the local server. The first is a default
 * Google Pay method whose start is answered as cancelled. The second is paying an unpaid charge
 * again from the history list, either with a saved card through the retry web view or through the
 * callback intent that brings the guest back to the app. Tests change the server's JSON through
 * serverUser and serverItems, then check both the screen and that server state.
 * openHistoryWithAnUnpaidCharge marks the first server transaction unpaid before launching, and
 * qty reads the shown count, so a paid charge appears as one fewer.
 */
package com.beltador.rechargearound;

import static com.beltador.rechargearound.ChargeTest.CORSO_LAT;
import static com.beltador.rechargearound.ChargeTest.CORSO_LNG;
import static com.beltador.rechargearound.ChargeTest.deliverLocation;
import static com.beltador.rechargearound.ChargeTest.latestDialogMessage;
import static com.beltador.rechargearound.ChargeTest.openStation;
import static com.beltador.rechargearound.ChargeTest.sheetButton;
import static com.beltador.rechargearound.ChargeTest.signIn;
import static com.beltador.rechargearound.ChargeTest.startAt;
import static com.beltador.rechargearound.ChargeTest.str;
import static com.beltador.rechargearound.ChargeTest.tapConnector;
import static com.beltador.rechargearound.ChargeTest.waitForFragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltador.rechargearound.fragments.main.TransactionsFragment;
import com.beltador.rechargearound.fragments.popups.recharge.RetryToPayWebViewFragment;
import com.beltador.rechargearound.fragments.popups.recharge.StartChargeFragment;
import com.beltador.rechargearound.fragments.popups.userprofile.CreditCardsFragment;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

import java.net.HttpURLConnection;
import java.net.URL;
import java.text.NumberFormat;

/** Paying with Google Pay (not to be had here) and paying an unpaid charge again. */
public class PayAgainTest extends AppTest {


    @Test
    public void googlePayAnswersCancelledSoTheChargeDoesNotStart() throws Exception {
        JsonObject user = serverUser(MARIO);
        // Every existing item is made non-default first, so the added item with default true is
        // the only default.
        for (JsonObject item : arr(user, "payment_items")) item.addProperty("default", false);
        user.getAsJsonArray("payment_items").add(JsonParser.parseString("{\"id\": 502, \"token\": \"tok_gpay\", \"description\": \"Google Pay\","
                + " \"default\": true, \"is_valid\": true, \"type\": {\"type_id\": 4, \"name\": \"Google Pay\", \"detail\": \"GooglePay\","
                + " \"instance\": \"single\", \"item_type\": \"GooglePay\"}}"));
        // Counted before the attempt, so the server's transaction list can be shown to be
        // unchanged afterwards.
        int charges = arr(user, "transactions").size();
        MainActivity main = startAt(CORSO_LAT, CORSO_LNG);
        signIn(main);
        StartChargeFragment sheet = tapConnector(main, openStation(main, CORSO_LAT, CORSO_LNG), 0);
        sheetButton(sheet, R.id.button_start_charge).performClick();
        deliverLocation();

        View pay = sheet.getView().findViewById(R.id.priceComponentsWrapper);
        // The Google Pay layout is shown while the card layout is GONE, and billing stays shown.
        waitFor("Google Pay as the payment method", () -> pay.findViewById(R.id.gpay_layout).isShown()
                && pay.findViewById(R.id.credit_card_layout).getVisibility() == View.GONE && pay.findViewById(R.id.card_billing).isShown());
        View start = pay.findViewById(R.id.button_start_charge);
        waitFor("the start button", () -> start.isShown() && start.isEnabled());
        start.performClick();

        // The attempt ends with the cancel_op message. No active transaction exists locally, the
        // server list keeps its size, and the start sheet stays open.
        assertEquals(main.getString(R.string.cancel_op), latestDialogMessage());
        assertTrue(MainActivity.account.getActiveTransactionsList().isEmpty());
        assertEquals(charges, serverItems("transactions").size());
        assertTrue(ChargeTest.find(main, StartChargeFragment.class) != null);
    }

    @Test
    public void anUnpaidChargeIsPaidAgainWithTheSavedCard() throws Exception {
        // The first server transaction gets a known amount, 1234.5, so the drop in the spent total
        // can be checked exactly.
        serverItems("transactions").get(0).addProperty("total_amount", 1234.5);
        TransactionsFragment history = openHistoryWithAnUnpaidCharge();
        MainActivity main = (MainActivity) history.requireActivity();
        int before = qty(history);
        // Parsed with the default locale's NumberFormat, the same one used to format the expected
        // value below.
        double spent = NumberFormat.getInstance().parse(CardsTest.text(history.requireView(), R.id.transactionsMny)).doubleValue();
        tapPayNow(history);

        View cards = waitForFragment(main, CreditCardsFragment.class).getView();
        RecyclerView methods = cards.findViewById(R.id.listPaymentMethods);
        waitFor("the saved card", () -> CardsTest.rowWithText(methods, "4242") != null);
        CardsTest.rowWithText(methods, "4242").performClick();

        WebView page = waitForFragment(main, RetryToPayWebViewFragment.class).getView().findViewById(R.id.bankWebView);
        String url = shadowOf(page).getLastLoadedUrl();
        // The retry page is loaded with the unpaid transaction's id and the token of the chosen
        // card.
        assertTrue(url, url.contains("transaction_id=tx-1") && url.contains("paymentToken=tok_visa_4242"));
        // Appending &confirm=OK makes the server treat the page as confirmed and redirect to the
        // app's retry callback.
        String callback = redirectOf(url + "&confirm=OK");
        assertTrue(callback, callback.startsWith("rechargearoundicallback://retrytopaysatispay?status=OK"));
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, callback);

        // Paying lowers the shown count by one and the spent total by 1234.5. For example, a total
        // of 2000 would become 765.5.
        waitFor("the charge off the list", () -> qty(history) == before - 1);
        assertEquals(NumberFormat.getInstance().format(spent - 1234.5), CardsTest.text(history.requireView(), R.id.transactionsMny));
        assertEquals("Paid", str(serverItems("transactions").get(0), "payment_status"));
        // The account no longer reports any unpaid transaction once the server marks the charge
        // Paid.
        assertEquals(0, MainActivity.account.getUnpaid_transactions());
    }

    @Test
    public void aSatispayReturnChecksThePaymentAndAsksAgainWhileUnpaid() throws Exception {
        TransactionsFragment history = openHistoryWithAnUnpaidCharge();
        MainActivity main = (MainActivity) history.requireActivity();
        int before = qty(history);
        tapPayNow(history);
        waitForFragment(main, CreditCardsFragment.class);
        // The methods sheet is closed first, so any CreditCardsFragment seen next can only have
        // been opened by the callback.
        main.findViewById(R.id.closeIcon).performClick();
        waitFor("the methods to close", () -> ChargeTest.find(main, CreditCardsFragment.class) == null);

        // back from the Satispay app, but the charge is still unpaid: the methods are offered again
        main.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("rechargearoundicallback://retrytopaysatispay?status=OK&transactionId=tx-1")));
        waitForFragment(main, CreditCardsFragment.class);
        assertEquals(before, qty(history));

        // now paid: the status says so and the charge leaves the list
        assertEquals(200, ((HttpURLConnection) new URL(pageUrl() + "&confirm=OK").openConnection()).getResponseCode());
        main.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("rechargearoundicallback://retrytopaysatispay?status=OK&transactionId=tx-1")));
        waitFor("the charge off the list", () -> qty(history) == before - 1);
    }

    // ------------------------------------------------------------------ helpers

    private static TransactionsFragment openHistoryWithAnUnpaidCharge() throws Exception {
        // Set on the server before startMain, so the app loads the charge as unpaid at login.
        serverItems("transactions").get(0).addProperty("payment_status", "Unpaid");
        MainActivity main = startMain();
        // Stored as already dismissed before login, so that message does not come up over the
        // history.
        main.getSharedPreferences("Preferences", Context.MODE_PRIVATE).edit().putBoolean("ACCOUNT_ERROR_MESSAGE_DISMISSED", true).apply();
        CardsTest.login(main, R.id.menu_history);
        TransactionsFragment history = waitForFragment(main, TransactionsFragment.class);
        ListView list = history.requireView().findViewById(R.id.transactionsList);
        waitFor("the unpaid charge", () -> unpaidRow(list) != null);
        return history;
    }

    private static void tapPayNow(TransactionsFragment history) {
        ListView list = history.requireView().findViewById(R.id.transactionsList);
        unpaidRow(list).findViewById(R.id.transactionUnpaidCTA).performClick();
    }

    /**
     * Only rows whose unpaid action is shown count. Returns the first such row, or null while none
     * is laid out.
     */
    private static View unpaidRow(ListView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View cta = list.getChildAt(i).findViewById(R.id.transactionUnpaidCTA);
            if (cta != null && cta.isShown()) return list.getChildAt(i);
        }
        return null;
    }

    private static int qty(TransactionsFragment history) {
        // Reads the count from the shown text, so that text must be a plain integer or parseInt
        // throws.
        return Integer.parseInt(CardsTest.text(history.requireView(), R.id.transactionsQty));
    }

    private static String pageUrl() throws Exception {
        JsonObject t = serverItems("transactions").get(0);
        // The port comes from the stub.server.port system property, or 8443 when it is unset. The
        // id is the first server transaction's.
        return "https://localhost:" + Integer.getInteger("stub.server.port", 8443) + "/web/pay-unpaid?transaction_id=" + str(t, "id");
    }

    /** Opens a payment page link as the WebView would, and returns where it redirects. */
    private static String redirectOf(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // Not following redirects lets the 302 be asserted and its Location header returned.
        c.setInstanceFollowRedirects(false);
        assertEquals(302, c.getResponseCode());
        return c.getHeaderField("Location");
    }
}
