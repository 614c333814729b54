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

    private MainActivity main;


    @After
    public void forgetActivity() {
        if (main != null) FragmentManagerService.shared(main).destroy();
    }

    private Fragment find(String tag) {
        List<FragmentManager> managers = new ArrayList<>();
        managers.add(main.getSupportFragmentManager());
        for (int i = 0; i < managers.size(); i++) {
            Fragment f = managers.get(i).findFragmentByTag(tag);
            if (f != null && f.getView() != null && !f.isHidden() && f.isResumed()) return f;
            for (Fragment child : managers.get(i).getFragments()) if (child.isAdded()) managers.add(child.getChildFragmentManager());
        }
        return null;
    }

    private View view(String tag) {
        waitFor(tag, () -> find(tag) != null);
        return find(tag).getView();
    }

    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.cardTypeText);
            if (t != null && t.getText().toString().contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError("no row showing " + text);
    }

    @SuppressWarnings("unchecked")
    private static List<JsonObject> serverMethods() throws Exception {
        Field store = StubServer.class.getDeclaredField("store");
        store.setAccessible(true);
        Object state = store.get(null);
        Field users = state.getClass().getDeclaredField("users");
        users.setAccessible(true);
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : ((Map<String, JsonObject>) users.get(state)).get(MARIO).getAsJsonArray("payment_items")) out.add(e.getAsJsonObject());
        return out;
    }

    /** What the user does on the authorisation page the web view shows: taps "Conferma". Answers where the page goes next. */
    private static String confirm(String pageUrl) throws Exception {
        HttpURLConnection get = (HttpURLConnection) new URL(pageUrl + "&confirm=OK").openConnection();
        get.setInstanceFollowRedirects(false);
        assertEquals(302, get.getResponseCode());
        return get.getHeaderField("Location");
    }

    @Test
    public void satispayIsAddedThroughItsPageAndThenNoLongerOffered() throws Exception {
        main = startMain();
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        waitFor("the start-up requests", () -> MainActivity.anonymousAccount != null && MainActivity.anonymousAccount.getFeatures() != null
                && pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
        main.findViewById(R.id.menu_profile).performClick();
        View form = view(FragmentManagerService.UP_SIGNIN_TAG);
        signInAs(form, MARIO, "Password1!");
        waitFor("the account", () -> MainActivity.account != null && MainActivity.account.getBillingProfiles() != null);
        main.findViewById(R.id.menu_profile).performClick();
        view(FragmentManagerService.UP_CONTENT_TAG).findViewById(R.id.ch_ccards_wrapper).performClick();

        view("CREDIT_CARDS_TAG").findViewById(R.id.addCreditCard).performClick();
        RecyclerView methods = view("FRAGMENT_AVAILABLE_PAYMENT_METHODS_TAG").findViewById(R.id.listPaymentMethods);
        waitFor("the methods", () -> methods.getChildCount() == 2);
        row(methods, "Satispay").performClick();

        WebView page = view("FRAGMENT_BANK_WEBVIEW_TAG").findViewById(R.id.bankWebView);
        waitFor("the Satispay page", () -> shadowOf(page).getLastLoadedUrl() != null);
        String next = confirm(shadowOf(page).getLastLoadedUrl());
        assertEquals("rechargearoundicallback://satispay", next);
        shadowOf(page).getWebViewClient().onLoadResource(page, next);

        waitFor("the Satispay method on the server", () -> {
            try {
                return serverMethods().size() == 2;
            } catch (Exception e) {
                return false;
            }
        });
        assertEquals("Satispay", serverMethods().get(1).getAsJsonObject("type").get("detail").getAsString());
        RecyclerView cards = view("CREDIT_CARDS_TAG").findViewById(R.id.listPaymentMethods);
        waitFor("the polled list", () -> cards.getAdapter() != null && cards.getAdapter().getItemCount() == 2 && cards.getChildCount() == 2);
        assertTrue(row(cards, "Satispay").isShown());

        // Satispay is a single-instance method: once the user has it, only cards are left, so adding opens the bank page at once.
        view("CREDIT_CARDS_TAG").findViewById(R.id.addCreditCard).performClick();
        waitFor("the bank page", () -> find("FRAGMENT_BANK_WEBVIEW_TAG") instanceof BankWebViewFragment);
    }
}
