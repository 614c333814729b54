/*
 * Drives adding Satispay as a payment method from a signed-in profile. The test opens the cards
 * screen, picks Satispay from the available methods and plays the user's confirmation against the
 * URL the web view loaded. It then passes the redirect target back to the web view client, waits
 * until the server holds a second payment item and the polled list lays it out, and checks that a
 * further add opens the bank web view. The `main` field carries the activity from the test to the
 * teardown.
 */
package com.beltador.rechargearound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltador.rechargearound.fragments.popups.recharge.BankWebViewFragment;
import com.beltador.rechargearound.utils.services.FragmentManagerService;
import com.beltador.rechargearound.utils.services.SocketManagerService;
import com.beltador.rechargearound.utils.services.navigation.NavService;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import stubserver.StubServer;

/** Adding Satispay from the payment methods: the authorisation page, the callback and the polling that finds the new method. */
public class SatispayTest extends AppTest {

    /**
     * Stays null if sign-in fails before assignment, which is why the teardown checks it.
     */
    private MainActivity main;


    @After
    public void forgetActivity() {
        if (main != null) FragmentManagerService.shared(main).destroy();
    }

    /**
     * Searches only the rows currently laid out, not every adapter item, and returns the first
     * whose cardTypeText contains the text.
     */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.cardTypeText);
            if (t != null && t.getText().toString().contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError("no row showing " + text);
    }

    /** What the user does on the authorisation page the web view shows: taps "Conferma". Answers where the page goes next. */
    private static String confirm(String pageUrl) throws Exception {
        // Appending with '&' assumes the loaded page URL already has a query string.
        HttpURLConnection get = (HttpURLConnection) new URL(pageUrl + "&confirm=OK").openConnection();
        // Redirects stay unfollowed so the 302 and its Location header can be read.
        get.setInstanceFollowRedirects(false);
        assertEquals(302, get.getResponseCode());
        return get.getHeaderField("Location");
    }

    @Test
    public void satispayIsAddedThroughItsPageAndThenNoLongerOffered() throws Exception {
        main = signInToProfileHome();
        tapOnScreen(main, viewByTag(main, FragmentManagerService.UP_CONTENT_TAG).findViewById(R.id.ch_cccards));

        tapAddPaymentMethod(main);
        RecyclerView methods = viewByTag(main, "FRAGMENT_AVAILABLE_PAYMENT_METHODS_TAG").findViewById(R.id.listPaymentMethods);
        waitFor("the methods", () -> methods.getChildCount() == 2);
        row(methods, "Satispay").performClick();

        WebView page = viewByTag(main, "FRAGMENT_BANK_WEBVIEW_TAG").findViewById(R.id.bankWebView);
        waitFor("the Satispay page", () -> shadowOf(page).getLastLoadedUrl() != null);
        String next = confirm(shadowOf(page).getLastLoadedUrl());
        assertEquals("rechargearoundicallback://satispay", next);
        // Reports the callback URL to the page's client as a loaded resource, as a device's web
        // view would on the redirect.
        shadowOf(page).getWebViewClient().onLoadResource(page, next);

        waitFor("the Satispay method on the server", () -> {
            try {
                // Any exception while reading the server counts as not yet, so the polling
                // continues instead of failing.
                return serverItems("payment_items").size() == 2;
            } catch (Exception e) {
                return false;
            }
        });
        // Index 1 is the item added after the one already present; its type's detail holds the
        // method name.
        assertEquals("Satispay", serverItems("payment_items").get(1).getAsJsonObject("type").get("detail").getAsString());
        RecyclerView cards = viewByTag(main, "CREDIT_CARDS_TAG").findViewById(R.id.listPaymentMethods);
        // Requires laid-out children as well as adapter items, because row() only looks at
        // laid-out children.
        waitFor("the polled list", () -> cards.getAdapter() != null && cards.getAdapter().getItemCount() == 2 && cards.getChildCount() == 2);
        assertTrue(row(cards, "Satispay").isShown());

        // Satispay is a single-instance method: once the user has it, only cards are left, so adding opens the bank page at once.
        tapAddPaymentMethod(main);
        // instanceof is false on null, so this also waits for the fragment to exist.
        waitFor("the bank page", () -> byTag(main, "FRAGMENT_BANK_WEBVIEW_TAG") instanceof BankWebViewFragment);
    }
}
