/*
 * Runs guest one-shot charges end to end under Robolectric against the local server. There are
 * three cases: a paid start through the payment method list and the bank web view, a free start
 * that skips payment and is then stopped from the station card, and charges restored from the
 * cache in shared preferences. Each test opens MainActivity at given coordinates through
 * ChargeTest helpers. It then polls fragments, views and the ONE_SHOT_CACHE preference string with
 * waitFor rather than sleeping. watch has to be registered before the click that opens a
 * short-lived sheet, because it only records fragments resumed after registration. payOnPage acts
 * for the guest on the server page and returns the redirect that the web view client is then
 * given.
 */
package com.beltador.rechargearound;

import static com.beltador.rechargearound.ChargeTest.CORSO_LAT;
import static com.beltador.rechargearound.ChargeTest.CORSO_LNG;
import static com.beltador.rechargearound.ChargeTest.deliverLocation;
import static com.beltador.rechargearound.ChargeTest.find;
import static com.beltador.rechargearound.ChargeTest.openStation;
import static com.beltador.rechargearound.ChargeTest.sheetButton;
import static com.beltador.rechargearound.ChargeTest.startAt;
import static com.beltador.rechargearound.ChargeTest.tapConnector;
import static com.beltador.rechargearound.ChargeTest.text;
import static com.beltador.rechargearound.ChargeTest.waitForFragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltador.rechargearound.fragments.popups.recharge.ConnectWireFragment;
import com.beltador.rechargearound.fragments.popups.recharge.RechargeOneShotFragment;
import com.beltador.rechargearound.fragments.popups.recharge.StartChargeFragment;
import com.beltador.rechargearound.fragments.popups.recharge.StopChargeFragment;
import com.beltador.rechargearound.fragments.popups.recharge.WebViewOneShotFragment;
import com.beltador.rechargearound.fragments.popups.userprofile.AvailablePaymentMethodsFragment;
import com.beltador.rechargearound.models.Connectors;
import com.beltador.rechargearound.models.Evses;
import com.beltador.rechargearound.models.LocationDetailData;
import com.beltador.rechargearound.utils.OneShotCacheData;
import com.beltador.rechargearound.utils.OneShotCacheDataListWrapper;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * waitFor, settle and tapOnScreen are called unqualified and are not imported, so they come from
 * AppTest.
 */
public class OneShotTest extends AppTest {

    @Test
    public void guestPaysAOneShotChargeWithSatispayAndItIsKeptInTheCache() throws Exception {
        // openStation opens the card of the station at these coordinates, and tapConnector with
        // index 0 opens the start sheet for its first connector.
        MainActivity main = startAt(CORSO_LAT, CORSO_LNG);
        StartChargeFragment sheet = tapConnector(main, openStation(main, CORSO_LAT, CORSO_LNG), 0);
        sheetButton(sheet, R.id.button_start_charge).performClick();
        // The location fix is delivered after the start click, and the one-shot offer is only
        // waited for once it has arrived.
        deliverLocation();

        View offer = waitForFragment(main, RechargeOneShotFragment.class).getView();
        offer.findViewById(R.id.recharge_one_shot_one_shot_button).performClick();
        View methods = waitForFragment(main, AvailablePaymentMethodsFragment.class).getView();
        RecyclerView list = methods.findViewById(R.id.listPaymentMethods);
        // Both conditions must hold together: exactly one row, and a fund lock text ending in
        // 20.00 € or 20,00 €. The [.,] in the pattern accepts either decimal separator.
        waitFor("the methods with their fund locks", () -> list.getChildCount() == 1
                && text(list.getChildAt(0), R.id.avaiable_payment_method_fund_lock_amount_text).matches(".*20[.,]00 €"));
        assertEquals("Satispay", text(list.getChildAt(0), R.id.cardTypeText));
        // Picking the row goes back to a StartChargeFragment, whose price components then show the
        // chosen method.
        list.getChildAt(0).performClick();

        StartChargeFragment review = waitForFragment(main, StartChargeFragment.class);
        View pay = review.getView().findViewById(R.id.priceComponentsWrapper);
        waitFor("the chosen method", () -> text(pay, R.id.price_component_view_one_shot_selected_payment_method_card_name).equals("Satispay"));
        View start = pay.findViewById(R.id.button_start_charge);
        waitFor("the start button", () -> start.isShown() && start.isEnabled());
        // Registered before the click because the web view and the plug-in sheet may open and
        // close between two polls, and plugIn keeps every type that was ever resumed.
        Set<Class<?>> plugIn = watch(main);
        start.performClick();

        WebView page = waitForFragment(main, WebViewOneShotFragment.class).getView().findViewById(R.id.bankWebView);
        waitFor("the payment page", () -> shadowOf(page).getLastLoadedUrl() != null);
        // The loaded URL carries payment_id. payOnPage posts outcome OK for it and returns the
        // server's redirect, which must use the app's callback scheme with status=OK.
        String callback = payOnPage(shadowOf(page).getLastLoadedUrl(), "OK");
        assertTrue(callback, callback.startsWith("rechargearoundicallback://oneshotsatispay?status=OK"));
        // Robolectric's WebView does not follow the redirect itself, so the client is handed the
        // callback URL as if the page had navigated there.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, callback);

        waitFor("the plug-in sheet", () -> plugIn.contains(ConnectWireFragment.class));
        // The cache is JSON text under ONE_SHOT_CACHE, so a substring check for the connector id
        // shows the charge was stored. The "" default keeps the check false while the key is
        // absent.
        waitFor("the one-shot cache", () -> main.getSharedPreferences("Preferences", Context.MODE_PRIVATE).getString("ONE_SHOT_CACHE", "").contains("c-001-1-1"));
        plugged(main, "c-001-1-1");
    }

    @Test
    public void onAFreeStationTheOneShotChargeSkipsPaymentAndTheGuestStopsItFromTheCard() throws Exception {
        // 00000000-0000-4000-8000-000000000005, Stazione Roma Via Tuscolana: free; its second connector is available
        double lat = 41.860111, lng = 12.435247;
        MainActivity main = startAt(lat, lng);
        // Index 1 picks the second connector, the available one named in the comment above.
        StartChargeFragment sheet = tapConnector(main, openStation(main, lat, lng), 1);
        sheetButton(sheet, R.id.button_start_charge).performClick();
        deliverLocation();

        // free: the charge starts as soon as the guest picks the one-shot charge, with no payment step to confirm
        Set<Class<?>> plugIn = watch(main);
        waitForFragment(main, RechargeOneShotFragment.class).getView().findViewById(R.id.recharge_one_shot_one_shot_button).performClick();

        waitFor("the plug-in sheet", () -> plugIn.contains(ConnectWireFragment.class));
        // Neither the payment list nor the bank web view was ever resumed, so the free path went
        // straight to the plug-in sheet.
        assertTrue(!plugIn.contains(WebViewOneShotFragment.class) && !plugIn.contains(AvailablePaymentMethodsFragment.class));
        waitFor("the one-shot cache", () -> main.getSharedPreferences("Preferences", Context.MODE_PRIVATE).getString("ONE_SHOT_CACHE", "").contains("c-005-1-2"));
        plugged(main, "c-005-1-2");
        RecyclerView drawer = main.findViewById(R.id.navigation_footer_recharge_recycler_view);
        // The single running charge shows as exactly one row in the drawer's recharge list.
        assertEquals(1, drawer.getAdapter().getItemCount());

        // the guest stops it from the station's card: the server ends it and the cache forgets it
        ChargeTest.tapTile(main, 1);
        // The stop sheet must be resumed before its button is clicked. A location fix follows the
        // click, as it does when starting.
        waitForFragment(main, StopChargeFragment.class).getView().findViewById(R.id.button_stop_charge).performClick();
        deliverLocation();
        waitFor("the one-shot cache emptied", () -> !main.getSharedPreferences("Preferences", Context.MODE_PRIVATE).getString("ONE_SHOT_CACHE", "").contains("c-005-1-2"));
        // Nothing is left active according to StopTest.active(), and the drawer list below is back
        // to zero rows.
        assertTrue(StopTest.active().isEmpty());
        assertEquals(0, ((RecyclerView) main.findViewById(R.id.navigation_footer_recharge_recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void aGuestsStoredOneShotChargesOutliveABrokenEntryArePolledOnceEachAndTheDrawerFocusesOneNotOnTheMap() {
        // charges the guest started in Rome (their sockets are taken on the server), stored after an entry saved without its
        // socket; the guest opens the app in Milan now, where the Rome stations are not loaded
        OneShotCacheData ostiense = oneShot(3, "c-009-1-2", "IT*VLT*E0091*2", "00000000-0000-4000-8000-000000000009");
        OneShotCacheData nomentana = oneShot(2, "c-007-1-1", "IT*RAE*E0071*1", "00000000-0000-4000-8000-000000000007");
        // broken has a null socket name. It is stored first, so the order in the cache is broken,
        // nomentana, ostiense.
        OneShotCacheData broken = oneShot(1, "c-001-1-1", null, "00000000-0000-4000-8000-000000000001");
        // Written through the application's preferences before startAt, so MainActivity finds the
        // cache on its first read. apply updates the in-memory preferences at once.
        RuntimeEnvironment.getApplication().getSharedPreferences("Preferences", Context.MODE_PRIVATE).edit().putString("ONE_SHOT_CACHE",
                new Gson().toJson(new OneShotCacheDataListWrapper(List.of(broken, nomentana, ostiense)))).apply();
        // These coordinates are far from the Rome stations, so none of the cached charges matches
        // a station already on the map.
        MainActivity main = startAt(45.427073, 9.267547);

        tapOnScreen(main, main.findViewById(R.id.open_menu));
        waitFor("the menu", () -> {
            // computeScroll advances the drawer's settling slide on each poll, so isDrawerOpen can
            // become true.
            MainActivity.drawer.computeScroll();
            return MainActivity.drawer.isDrawerOpen(GravityCompat.START);
        });
        RecyclerView charges = main.findViewById(R.id.navigation_footer_recharge_recycler_view);
        // Two rows, not three, because the entry without a socket is dropped. Both the adapter
        // count and the laid-out children must reach 2, since the row is tapped later.
        waitFor("the two charges", () -> charges.getAdapter().getItemCount() == 2 && charges.getChildCount() == 2);
        String cache = main.getSharedPreferences("Preferences", Context.MODE_PRIVATE).getString("ONE_SHOT_CACHE", "");
        // The cache is rewritten to keep both socket names and drop the broken entry's socket id.
        assertTrue(cache, cache.contains("IT*RAE*E0071*1") && cache.contains("IT*VLT*E0091*2") && !cache.contains("c-001-1-1"));

        // every 30 seconds the sockets' status is asked again, once each, however many replies came before
        int asked = socketStatusRequests();
        // Each idleFor(30 s) runs one poll period. With two sockets over three periods, exactly 3
        // * 2 = 6 new requests must be logged: one per socket per period, with no repeats.
        for (int period = 0; period < 3; period++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
            settle();
        }
        assertEquals(asked + 3 * 2, socketStatusRequests());

        // the newest charge, Via Nomentana, is fetched by its socket and focused
        tapOnScreen(main, charges.getChildAt(0));
        View focus = main.findViewById(R.id.container_focus_mode);
        // The focus container has to be visible and show the Nomentana title. That title only
        // comes from the location fetched by its socket, because the station is not loaded here.
        waitFor("the focus on Via Nomentana", () -> focus.getVisibility() == View.VISIBLE
                && "Ricarica in Via Nomentana, Roma".equals(text(focus, R.id.focus_detail)));
    }

    /**
     * The status poll finds the cable in and the card shows the socket taken; the plug-in sheet closes then, or on its
     * button when the guest confirms the cable before the poll does.
     */
    private static void plugged(MainActivity main, String connectorId) {
        // find returns null once the poll has already closed the sheet; in that case there is
        // nothing to click.
        ConnectWireFragment sheet = find(main, ConnectWireFragment.class);
        if (sheet != null && sheet.getView() != null) sheet.getView().findViewById(R.id.popup_connect_wire_button).performClick();
        // Both must hold at the same poll: the card reports OCCUPIED for this connector, and no
        // ConnectWireFragment remains.
        waitFor("the charge to begin on the card", () -> "OCCUPIED".equals(status(main, connectorId)) && find(main, ConnectWireFragment.class) == null);
    }

    private static int socketStatusRequests() {
        // Counts the Robolectric-captured log lines tagged LogService whose message contains
        // /socket_status/, and uses that as the number of socket status requests made.
        return (int) ShadowLog.getLogsForTag("LogService").stream().filter(log -> log.msg.contains("/socket_status/")).count();
    }

    /** A one-shot charge as the app keeps it, on the socket with that id and name at the location. */
    private static OneShotCacheData oneShot(int code, String socketId, String socketName, String locationId) {
        // Only the location id is set. Gson leaves every other LocationDetailData field at its
        // default.
        JsonObject location = new JsonObject();
        location.addProperty("id", locationId);
        return new OneShotCacheData(code, socketId, socketName, 0, new Gson().fromJson(location, LocationDetailData.class));
    }

    /** The fragment types that come on screen from now on, kept even when they close again before the test looks. */
    private static Set<Class<?>> watch(MainActivity main) {
        // Being a set, it stores a type once however many times that fragment type resumes.
        Set<Class<?>> resumed = ConcurrentHashMap.newKeySet();
        main.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentResumed(FragmentManager manager, Fragment fragment) {
                resumed.add(fragment.getClass());
            }
        }, true);
        return resumed;
    }

    /** The status of a connector on the station card shown now. */
    private static String status(MainActivity main, String connectorId) {
        // Walks every connector of every EVSE on the card adapter's current item. It returns null
        // when the id is not on that station, which the caller treats as not yet OCCUPIED.
        for (Evses evse : main.cardAdapter.getCurrentItem().getmEvses()) {
            for (Connectors connector : evse.getConnectors()) {
                if (connectorId.equals(connector.getId())) return connector.getStatus();
            }
        }
        return null;
    }

    /** What the guest does on the server's payment page: submits it, and returns where it redirects. */
    static String payOnPage(String url, String outcome) throws Exception {
        // Takes everything after payment_id= as the id, so payment_id must be the last query
        // parameter; for example ...?payment_id=p1 gives p1.
        String id = url.substring(url.indexOf("payment_id=") + "payment_id=".length());
        // Posts to the page URL with its query string removed.
        HttpURLConnection c = (HttpURLConnection) new URL(url.substring(0, url.indexOf('?'))).openConnection();
        // Redirects are not followed, so the 302 and its Location header can be read directly.
        c.setInstanceFollowRedirects(false);
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("payment_id=" + id + "&outcome=" + outcome).getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(302, c.getResponseCode());
        return c.getHeaderField("Location");
    }
}
