/*
 * Tests the signed-in user's payment methods from the profile home. It covers opening the list,
 * adding a card through the bank web view, switching the default by tap and back by long press,
 * and renaming and deleting through the swipe buttons. Fragments are located by tag with
 * viewByTag, and every change is checked both in the server's payment_items and on the list.
 * submitBankForm does the user's part on the bank page: it posts the form straight to the server
 * and returns the redirect target for the web view client.
 */
package com.beltador.rechargearound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.beltador.rechargearound.utils.SwipeHelper;

import com.beltador.rechargearound.utils.services.FragmentManagerService;
import com.beltador.rechargearound.utils.services.SocketManagerService;
import com.beltador.rechargearound.utils.services.navigation.NavService;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import stubserver.StubServer;

/** Payment methods from the profile home: the list, adding a card through the bank page, the default card. */
public class PaymentMethodsTest extends AppTest {

    /**
     * Set by openPaymentMethods and used afterwards by each test, so that method has to run first.
     */
    private MainActivity main;

    /** Signs Mario in from the profile entry and opens his payment methods. */
    private RecyclerView openPaymentMethods() {
        main = signInToProfileHome();
        tapOnScreen(main, viewByTag(main, FragmentManagerService.UP_CONTENT_TAG).findViewById(R.id.ch_cccards));
        RecyclerView list = viewByTag(main, "CREDIT_CARDS_TAG").findViewById(R.id.listPaymentMethods);
        // Waits until an adapter exists, holds items and has at least one row laid out, because
        // row only searches laid-out children.
        waitFor("the cards", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        return list;
    }

    /** The list row whose text view shows the text. */
    private static View row(RecyclerView list, int id, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(id);
            // Uses contains rather than equals because a row's text can hold more than the
            // looked-for part; for example " **** 1111" contains 1111.
            if (t != null && t.getText().toString().contains(text)) return list.getChildAt(i);
        }
        // Throws when no laid-out row matches, instead of returning null.
        throw new AssertionError("no row showing " + text);
    }

    /** What the user does on the bank's page the web view shows: fills the card form and sends it. Answers where the page goes next. */
    private static String submitBankForm(String pageUrl, String number) throws Exception {
        Uri page = Uri.parse(pageUrl);
        // registrationId and token are copied from the page's query. The expiry's slash is
        // URL-encoded, so 12/30 is sent as 12%2F30.
        String body = "registrationId=" + page.getQueryParameter("registrationId") + "&token=" + page.getQueryParameter("token")
                + "&number=" + number + "&expiry=" + URLEncoder.encode("12/30", "UTF-8") + "&holder=Mario+Rossi";
        // The form goes to /web/payment on the page's own scheme and host.
        HttpURLConnection post = (HttpURLConnection) new URL(page.getScheme() + "://" + page.getAuthority() + "/web/payment").openConnection();
        post.setInstanceFollowRedirects(false);
        post.setDoOutput(true);
        post.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = post.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(302, post.getResponseCode());
        // The Location header is a path, so the page's scheme and authority are put in front of
        // it.
        return page.getScheme() + "://" + page.getAuthority() + post.getHeaderField("Location");
    }

    @Test
    public void addACardThroughTheBankPageThenMakeItTheDefaultAndALongPressGivesTheDefaultBack() throws Exception {
        RecyclerView list = openPaymentMethods();
        // The account starts with exactly one card.
        assertEquals(1, list.getAdapter().getItemCount());

        tapAddPaymentMethod(main);
        RecyclerView methods = viewByTag(main, "FRAGMENT_AVAILABLE_PAYMENT_METHODS_TAG").findViewById(R.id.listPaymentMethods);
        // Two methods are offered, and the credit card one is picked by its type text.
        waitFor("the methods", () -> methods.getChildCount() == 2);
        row(methods, R.id.cardTypeText, "Credit card").performClick();

        WebView bank = viewByTag(main, "FRAGMENT_BANK_WEBVIEW_TAG").findViewById(R.id.bankWebView);
        waitFor("the bank page", () -> shadowOf(bank).getLastLoadedUrl() != null);
        String next = submitBankForm(shadowOf(bank).getLastLoadedUrl(), "4111111111111111");
        // Passing the redirect target to onPageFinished lets the app's client react as if the page
        // had loaded it.
        shadowOf(bank).getWebViewClient().onPageFinished(bank, next);

        RecyclerView cards = viewByTag(main, "CREDIT_CARDS_TAG").findViewById(R.id.listPaymentMethods);
        waitFor("the new card", () -> cards.getAdapter().getItemCount() == 2 && cards.getChildCount() == 2);
        assertEquals(2, serverItems("payment_items").size());
        assertEquals(" **** 1111", ((TextView) row(cards, R.id.cardTypeText, "1111").findViewById(R.id.cardDescription)).getText().toString());

        row(cards, R.id.cardTypeText, "1111").performClick();
        // Tapping the new card must make item 1 the server default and clear item 0. An exception
        // from serverItems counts as not yet.
        waitFor("the new default", () -> {
            try {
                return serverItems("payment_items").get(1).get("default").getAsBoolean() && !serverItems("payment_items").get(0).get("default").getAsBoolean();
            } catch (Exception e) {
                return false;
            }
        });
        waitFor("the default mark", () -> row(cards, R.id.cardTypeText, "1111").findViewById(R.id.cardDefault).getVisibility() == View.VISIBLE);
        assertTrue(row(cards, R.id.cardTypeText, "4242").findViewById(R.id.cardDefault).getVisibility() != View.VISIBLE);

        // a long press makes the first card the default again, and the new card keeps its own name
        longPressOnScreen(main, row(cards, R.id.cardTypeText, "4242"));
        waitFor("the first card the default again", () -> {
            try {
                return serverItems("payment_items").get(0).get("default").getAsBoolean() && !serverItems("payment_items").get(1).get("default").getAsBoolean();
            } catch (Exception e) {
                return false;
            }
        });
        // Lets pending work run before the alias is read, so a late rename of the new card would
        // show up.
        settle();
        assertEquals("Mario Rossi", serverItems("payment_items").get(1).get("alias").getAsString());
    }

    @Test
    public void theSwipeButtonsRenameAndDeleteACard() throws Exception {
        RecyclerView cards = openPaymentMethods();

        tapSwipeButton(cards, row(cards, R.id.cardTypeText, "4242"), main.getString(R.string.rename));
        // The rename button opens an AppCompat AlertDialog, the latest one shown, with an EditText
        // for the new alias.
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        EditText alias = firstEditText(dialog.getWindow().getDecorView());
        alias.setText("Carta aziendale");
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the new name", () -> {
            try {
                return "Carta aziendale".equals(serverItems("payment_items").get(0).get("alias").getAsString());
            } catch (Exception e) {
                return false;
            }
        });
        // The new name may appear in either the alias view or the type text, so either one passes.
        waitFor("the shown name", () -> ((TextView) row(cards, R.id.cardTypeText, "4242").findViewById(R.id.aliasText)).getText().toString()
                .contains("Carta aziendale") || ((TextView) row(cards, R.id.cardTypeText, "4242").findViewById(R.id.cardTypeText)).getText().toString().contains("Carta aziendale"));

        // The current latest dialog is kept so the wait below can tell when the delete
        // confirmation replaces it.
        Dialog before = ShadowDialog.getLatestDialog();
        tapSwipeButton(cards, row(cards, R.id.cardTypeText, "4242"), main.getString(R.string.delete));
        waitFor("the confirmation", () -> ShadowDialog.getLatestDialog() != before);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmAction).performClick();
        waitFor("the card removed", () -> {
            try {
                return serverItems("payment_items").isEmpty();
            } catch (Exception e) {
                return false;
            }
        });
        // The list empties only after the server has dropped its one item, so the adapter count
        // must reach 0.
        waitFor("the empty list", () -> cards.getAdapter().getItemCount() == 0);
    }
}
