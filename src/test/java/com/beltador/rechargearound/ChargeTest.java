/*
 * Robolectric tests of starting, stopping and reviewing charges at stations seeded in the stub
 * server. startAt grants location permissions, fixes the simulated GPS position and opens the main
 * screen. signIn goes through the profile screen, openStation finds the station's marker on the
 * map and taps its screen point, and tapConnector opens the start sheet. The device position is
 * kept in the static device field, which moveDevice replaces and deliverLocation sends again, so
 * moveDevice (directly or through startAt) must run before any deliverLocation. Server state is
 * read back through serverItems, and chargeAtCorso chains the steps for tests that need a running
 * charge.
 */
package com.beltador.rechargearound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.app.Dialog;

import com.google.gson.JsonObject;
import org.robolectric.shadows.ShadowDialog;
import stubserver.StubServer;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.beltador.rechargearound.fragments.popups.recharge.CompleteChargeFragment;
import com.beltador.rechargearound.fragments.popups.recharge.ConnectWireFragment;
import com.beltador.rechargearound.fragments.popups.recharge.DistanceCheckFailedFragment;
import com.beltador.rechargearound.fragments.popups.recharge.SendFeedbackFragment;
import com.beltador.rechargearound.fragments.popups.recharge.StopChargeFragment;
import com.beltador.rechargearound.fragments.popups.recharge.StartChargeFragment;
import com.beltador.rechargearound.utils.SingleLocationProvider;
import com.beltador.rechargearound.utils.services.FragmentManagerService;
import com.beltador.rechargearound.utils.services.SocketManagerService;
import com.beltador.rechargearound.utils.singletons.AvailableMethodsSingleton;
import com.beltador.rechargearound.utils.singletons.SelectedAvailableMethodSingleton;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

public class ChargeTest extends AppTest {

    /** 00000000-0000-4000-8000-000000000001, Stazione Roma Via del Corso: connector 0 AVAILABLE (one-shot), connector 1 FAULTED. */
    static final double CORSO_LAT = 41.88166, CORSO_LNG = 12.440536;


    /**
     * The last fix set by moveDevice. It stays unchanged until the next moveDevice call, and
     * deliverLocation re-sends it.
     */
    private static Location device;


    @Test
    public void startChargeSheetShowsPricesAddressAndVoucherSuggestionsThenCloses() {
        MainActivity main = startAt(CORSO_LAT, CORSO_LNG);
        signIn(main);
        StartChargeFragment sheet = tapConnector(main, openStation(main, CORSO_LAT, CORSO_LNG), 0);
        View v = sheet.getView();

        RecyclerView prices = v.findViewById(R.id.priceComponentsList);
        // The seeded tariff of this connector has two price components.
        waitFor("the price list", () -> prices.getAdapter() != null && prices.getAdapter().getItemCount() == 2);
        assertTrue(text(v, R.id.palinaAddress).contains("Via del Corso 25"));
        assertEquals(View.VISIBLE, v.findViewById(R.id.button_start_charge).getVisibility());

        // the wallet's vouchers valid at this station: WELCOME10 and ROMA20 (ESTATE2030 has not begun)
        RecyclerView suggestions = v.findViewById(R.id.voucherSuggestion);
        // Focus on the voucher field is dropped and regained on every poll until the suggestion
        // list has an adapter.
        waitFor("the voucher suggestions", () -> {
            v.findViewById(R.id.voucherCodeText).clearFocus();
            v.findViewById(R.id.voucherCodeText).requestFocus();
            return suggestions.getAdapter() != null;
        });
        assertEquals(2, suggestions.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, v.findViewById(R.id.voucherSuggestionWrapper).getVisibility());

        tapOnScreen(main, main.findViewById(R.id.close_icon_image));
        waitFor("the sheet to close", () -> find(main, StartChargeFragment.class) == null);
        // Closing the sheet without starting leaves no socket selected.
        assertNull(SocketManagerService.shared(main).getCurrentSocket());
    }

    @Test
    public void aVoucherIsCheckedShowingItsDiscountOrMarkingTheField() {
        MainActivity main = startAt(CORSO_LAT, CORSO_LNG);
        signIn(main);
        View v = tapConnector(main, openStation(main, CORSO_LAT, CORSO_LNG), 0).getView();
        EditText field = v.findViewById(R.id.voucherCodeText);

        field.setText("ROMA20");
        // The editor's done action submits the code for checking.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitFor("the discount", () -> text(v, R.id.price_voucher).length() > 0);
        // A 20 percent voucher is shown as "- 20.0 %".
        assertEquals("- 20.0 %", text(v, R.id.price_voucher));
        assertEquals(View.VISIBLE, v.findViewById(R.id.price_voucher_wrapper).getVisibility());

        // an expired voucher: the server answers 400 INVALID_VOUCHER
        field.setText("OLD2020");
        // Editing the code hides the previous discount at once, before any new check is made.
        assertEquals(View.GONE, v.findViewById(R.id.price_voucher_wrapper).getVisibility());
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitFor("the refusal", () -> v.findViewById(R.id.voucherResultWrapper).getVisibility() == View.VISIBLE);
        assertEquals(main.getString(R.string.voucher_not_valid), text(v, R.id.voucherResult));
        // The shadow reports which drawable resource the field's background was built from; here
        // it is the red-bordered one.
        assertEquals(R.drawable.red_borders, shadowOf(v.findViewById(R.id.voucherTextWrapper).getBackground()).getCreatedFromResId());
    }

    @Test
    public void loggedInStartWithTheSavedCardPlugsInAndChargesInFocusMode() {
        MainActivity main = startAt(CORSO_LAT, CORSO_LNG);
        signIn(main);
        chargeAtCorso(main);
        assertEquals(View.VISIBLE, main.findViewById(R.id.container_focus_mode).getVisibility());
        // The charge started at Corso is the first active transaction of the account.
        assertEquals("CHARGING", MainActivity.account.getActiveTransactionsList().get(0).getStatus());
    }

    @Test
    public void stoppingTheChargeCompletesItAndTheReviewNeedsARatingAndTwelveCharacters() throws Exception {
        MainActivity main = startAt(CORSO_LAT, CORSO_LNG);
        signIn(main);
        chargeAtCorso(main);

        // Tile 0 of the current card is the connector that is charging; tapping it opens the stop
        // sheet.
        tapTile(main, 0);
        StopChargeFragment stop = waitForFragment(main, StopChargeFragment.class);
        stop.getView().findViewById(R.id.button_stop_charge).performClick();
        // Stopping also waits for a position fix, which this call answers.
        deliverLocation();
        CompleteChargeFragment complete = waitForFragment(main, CompleteChargeFragment.class);
        // lastTransaction reads the last transaction the server stored; its payment_status must
        // already be "Paid".
        assertEquals("Paid", str(lastTransaction(), "payment_status"));
        assertTrue(serverItems("transactions").size() > 0);

        complete.getView().findViewById(R.id.complete_charge_send_feedback).performClick();
        View form = waitForFragment(main, SendFeedbackFragment.class).getView();
        EditText text = form.findViewById(R.id.feedback);
        RatingBar rating = form.findViewById(R.id.rating);
        text.setText("Ottima");
        form.findViewById(R.id.send_feedback).performClick();
        // No rating yet gives the rating error first. With a rating of 4, "Ottima" (6 characters)
        // is still too short. The later text has 27 characters, which passes the twelve-character
        // rule.
        assertEquals(main.getString(R.string.errorRatingFeedback), latestDialogMessage());
        rating.setRating(4);
        form.findViewById(R.id.send_feedback).performClick();
        assertEquals(main.getString(R.string.feedbackNotEnough), latestDialogMessage());

        text.setText("Ricarica veloce, tutto bene");
        form.findViewById(R.id.send_feedback).performClick();
        // The id is the Via del Corso station, where the charge ran.
        waitFor("the review to be stored", () -> reviewsOf("00000000-0000-4000-8000-000000000001").size() == 1);
        assertEquals(4, reviewsOf("00000000-0000-4000-8000-000000000001").get(0).get("rating").getAsInt());
        waitFor("the stop flow to close", () -> find(main, SendFeedbackFragment.class) == null);
    }

    @Test
    public void aGuestIsAskedToSignInAndTheStartGoesOnAfterwards() {
        // Via Nazionale's connectors take no one-shot charges
        MainActivity main = startAt(ReviewTest.NAZIONALE_LAT, ReviewTest.NAZIONALE_LNG);
        // No signIn here: the start is tried as a guest.
        StartChargeFragment sheet = tapConnector(main, openStation(main, ReviewTest.NAZIONALE_LAT, ReviewTest.NAZIONALE_LNG), 0);
        sheetButton(sheet, R.id.button_start_charge).performClick();
        deliverLocation();

        waitFor("the sign-in form", () -> {
            Fragment f = main.getSupportFragmentManager().findFragmentByTag(FragmentManagerService.UP_SIGNIN_TAG);
            return f != null && f.getView() != null;
        });
        View form = main.getSupportFragmentManager().findFragmentByTag(FragmentManagerService.UP_SIGNIN_TAG).getView();
        signInAs(form, MARIO, "Password1!");

        // back on the same sheet, the start went on (position fix, proximity) to the payment phase
        View pay = sheet.getView().findViewById(R.id.priceComponentsWrapper);
        // The location is sent again on each poll because, after sign-in, the resumed start asks
        // for a new fix at a moment the test cannot see.
        waitFor("the payment phase", () -> {
            deliverLocation();
            // The payment phase shows the saved card's number, which contains "4242".
            return text(pay, R.id.cardTypeText).contains("4242");
        });
        assertEquals(MARIO, MainActivity.account.getEmail());
    }

    @Test
    public void tooFarFromTheStationTheStartIsRefused() {
        MainActivity main = startAt(CORSO_LAT, CORSO_LNG);
        signIn(main);
        StartChargeFragment sheet = tapConnector(main, openStation(main, CORSO_LAT, CORSO_LNG), 0);
        moveDevice(CORSO_LAT + 0.01, CORSO_LNG); // about 1.1 km away: close enough to book only
        sheetButton(sheet, R.id.button_start_charge).performClick();
        deliverLocation();

        waitForFragment(main, DistanceCheckFailedFragment.class);
        // The refused start must leave no active transaction behind.
        assertTrue(MainActivity.account.getActiveTransactionsList().isEmpty());
    }

    @Test
    public void aSecondStartFromFarAwayIsRefusedAfterAFirstNearTheStation() {
        MainActivity main = startAt(CORSO_LAT, CORSO_LNG);
        signIn(main);
        // The first proximity check passes with the device at the station; moving 0.02 degrees
        // afterwards makes the second start fail.
        View start = startButtonAtCorso(main);

        moveDevice(CORSO_LAT + 0.02, CORSO_LNG); // about 2.2 km away
        start.performClick();
        deliverLocation();

        waitForFragment(main, DistanceCheckFailedFragment.class);
        assertTrue(MainActivity.account.getActiveTransactionsList().isEmpty());
    }

    @Test
    public void aChargePreparingOnAStationsSecondChargeBoxGoesOnToChargeAfterSigningIn() throws Exception {
        // the user's charge on Via Nazionale's second charge box, begun on another device: the cable not yet plugged in
        Method begin = Class.forName("stubserver.Charging").getDeclaredMethod("begin", JsonObject[].class, String.class, String.class);
        begin.setAccessible(true);
        begin.invoke(null, StopTest.connector("IT*CLU*E0022*1"), MARIO, null);
        MainActivity main = startAt(ReviewTest.NAZIONALE_LAT, ReviewTest.NAZIONALE_LNG);
        // Waiting for markers ensures the stations around have loaded before signing in.
        waitFor("the stations around", () -> !markers().isEmpty());
        signIn(main);

        // back to the user's position: the stations around load again, the charge is checked and its socket polled
        tapOnScreen(main, main.findViewById(R.id.button_myposition));
        waitFor("the charge to begin", () -> "CHARGING".equals(MainActivity.account.getActiveTransactionsList().get(0).getStatus()));
        // The active charge is the one on the second charge box, identified by its connector name.
        assertEquals("IT*CLU*E0022*1", MainActivity.account.getActiveTransactionsList().get(0).getLocation().getConnector_name());
    }

    // ------------------------------------------------------------------ helpers

    /** Starts a charge on the Via del Corso station's first connector and waits until it charges. */
    static void chargeAtCorso(MainActivity main) {
        startButtonAtCorso(main).performClick();
        deliverLocation();

        // The plug-in sheet appears first. Then the static MainActivity.isFocusMode turns on, and
        // finally the sheet closes, in that order.
        waitForFragment(main, ConnectWireFragment.class);
        waitFor("the charge to begin", () -> MainActivity.isFocusMode);
        waitFor("the plug-in sheet to close", () -> find(main, ConnectWireFragment.class) == null);
    }

    /** Asks to charge at the Via del Corso station's first connector and returns the payment phase's start button, once enabled. */
    static View startButtonAtCorso(MainActivity main) {
        StartChargeFragment sheet = tapConnector(main, openStation(main, CORSO_LAT, CORSO_LNG), 0);
        sheetButton(sheet, R.id.button_start_charge).performClick();
        deliverLocation();
        // no billing profile chosen yet: the sheet turns to payment, with the favourite profile and the default card
        View pay = sheet.getView().findViewById(R.id.priceComponentsWrapper);
        // Before the start button can be used, the payment view must show the default card.
        waitFor("the payment phase", () -> text(pay, R.id.cardTypeText).contains("4242"));
        View start = pay.findViewById(R.id.button_start_charge);
        // The button must be both shown and enabled, since a click on a disabled view does
        // nothing.
        waitFor("the start button", () -> start.isShown() && start.isEnabled());
        return start;
    }

    /** Taps the n-th connector tile of the card the carousel shows now. */
    static void tapTile(MainActivity main, int n) {
        // The first child of a ViewPager2 is its internal RecyclerView; position 0 holds the card
        // shown.
        ViewPager2 pager = main.findViewById(R.id.recycler_view);
        RecyclerView list = (RecyclerView) pager.getChildAt(0);
        waitFor("the card view", () -> list.findViewHolderForAdapterPosition(0) != null);
        ViewGroup sockets = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.preview_connector_sockets);
        waitFor("the connector tiles", () -> sockets.getChildCount() > n);
        sockets.getChildAt(n).performClick();
    }

    static String latestDialogMessage() {
        // latestDialogMessage dismisses each dialog it reads, so the isShowing check makes the
        // next call wait for a new dialog instead of reading the old one.
        waitFor("a dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog d = ShadowDialog.getLatestDialog();
        String message = ((TextView) d.findViewById(android.R.id.message)).getText().toString();
        d.dismiss();
        return message;
    }

    static JsonObject lastTransaction() throws Exception {
        // Throws IndexOutOfBoundsException if the server has no transactions.
        List<JsonObject> all = serverItems("transactions");
        return all.get(all.size() - 1);
    }

    /**
     * Keeps only feedback of type LocationFeedback for the given location. Checked exceptions are
     * wrapped so the method can be called inside waitFor's lambdas.
     */
    static List<JsonObject> reviewsOf(String locationId) {
        try {
            List<JsonObject> out = new java.util.ArrayList<>();
            for (JsonObject f : serverItems("feedbacks")) {
                if (locationId.equals(str(f, "location_id")) && "LocationFeedback".equals(str(f, "type"))) out.add(f);
            }
            return out;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static String str(JsonObject o, String key) {
        // Returns null for a missing key or a JSON null; numbers come back as their text.
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    /** A button of the sheet itself (the price view inside it has buttons with the same ids). */
    static View sheetButton(StartChargeFragment sheet, int id) {
        return sheet.getView().findViewById(R.id.startChargeContainer).findViewById(id);
    }

    /** Signs the seeded user in through the profile menu's sign-in screen, then leaves the profile. */
    static void signIn(MainActivity main) {
        main.findViewById(R.id.menu_profile).performClick();
        waitFor("the sign-in form", () -> {
            Fragment f = main.getSupportFragmentManager().findFragmentByTag(FragmentManagerService.UP_SIGNIN_TAG);
            return f != null && f.getView() != null;
        });
        View form = main.getSupportFragmentManager().findFragmentByTag(FragmentManagerService.UP_SIGNIN_TAG).getView();
        signInAs(form, MARIO, "Password1!");
        // The wait checks the email as well, so an account that was there before sign-in does not
        // count.
        waitFor("the account", () -> MainActivity.account != null && MARIO.equals(MainActivity.account.getEmail()));
        waitFor("the profile to close", () -> {
            // Back is pressed on every poll until the profile fragment has left the manager.
            if (main.getSupportFragmentManager().findFragmentByTag(FragmentManagerService.FRAGMENT_MAIN_USER_PROFILE_TAG) != null) main.onBackPressed();
            return main.getSupportFragmentManager().findFragmentByTag(FragmentManagerService.FRAGMENT_MAIN_USER_PROFILE_TAG) == null;
        });
    }

    /** Grants location, puts the device at (lat, lng) and opens the main screen there. */
    static MainActivity startAt(double lat, double lng) {
        // Both location permissions are granted before the activity starts, so it can read the
        // position from its first screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        moveDevice(lat, lng);
        return startMain();
    }

    static void moveDevice(double lat, double lng) {
        LocationManager lm = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        // The location service and the GPS provider are turned on so that requests reach the
        // simulated fix.
        shadowOf(lm).setLocationEnabled(true);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        device = new Location(LocationManager.GPS_PROVIDER);
        device.setLatitude(lat);
        device.setLongitude(lng);
        device.setAccuracy(5);
        device.setTime(System.currentTimeMillis());
        // The fix is also stored as the passive provider's last known location, for code that
        // reads a cached position.
        shadowOf(lm).setLastKnownLocation(LocationManager.PASSIVE_PROVIDER, device);
        shadowOf(lm).simulateLocation(device);
        // The cached location is reset so that the next read uses the new fix rather than the
        // previous one.
        SingleLocationProvider.resetCachedLocation();
    }

    /** Answers a pending single location request with the device's position. */
    static void deliverLocation() {
        LocationManager lm = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(lm).simulateLocation(device);
    }

    /** Taps the station's marker on the map and returns its preview card. */
    static View openStation(MainActivity main, double lat, double lng) {
        View map = main.getSupportFragmentManager().findFragmentById(R.id.map).getView();
        LatLng at = new LatLng(lat, lng);
        waitFor("the station's marker", () -> {
            for (Marker m : markers()) {
                // A tolerance of 1e-6 degrees is about 0.1 m, so only this station's marker
                // matches.
                if (Math.abs(m.getPosition().latitude - lat) < 1e-6 && Math.abs(m.getPosition().longitude - lng) < 1e-6) return true;
            }
            return false;
        });
        // The static map's projection turns the coordinates into pixels on the map view, where the
        // tap is sent.
        Point p = MainActivity.mMap.getProjection().toScreenLocation(at);
        tap(map, p.x, p.y);
        // The adapter is set once the marker tap has opened a station card.
        waitFor("the station card", () -> main.cardAdapter != null);
        ViewPager2 pager = main.findViewById(R.id.recycler_view);
        RecyclerView list = (RecyclerView) pager.getChildAt(0);
        waitFor("the card view", () -> list.findViewHolderForAdapterPosition(0) != null);
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    /** Taps the card's n-th connector tile and waits for the start-charge sheet. */
    static StartChargeFragment tapConnector(MainActivity main, View card, int n) {
        ViewGroup sockets = card.findViewById(R.id.preview_connector_sockets);
        waitFor("the connector tiles", () -> sockets.getChildCount() > n);
        sockets.getChildAt(n).performClick();
        return waitForFragment(main, StartChargeFragment.class);
    }

    static <T extends Fragment> T waitForFragment(MainActivity main, Class<T> type) {
        waitFor(type.getSimpleName(), () -> {
            T f = find(main, type);
            return f != null && f.getView() != null && f.isResumed();
        });
        // The fragment is looked up once more after the wait instead of reusing the lambda's
        // result.
        return find(main, type);
    }

    /** The first added fragment of this type anywhere in the activity, or null. */
    static <T extends Fragment> T find(MainActivity main, Class<T> type) {
        return find(main.getSupportFragmentManager(), type);
    }

    /**
     * Unlike CardsTest.findFragment, this search also goes into the child managers of fragments
     * that are not added.
     */
    private static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f) && f.isAdded()) return type.cast(f);
            T inner = find(f.getChildFragmentManager(), type);
            if (inner != null) return inner;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    static List<Marker> markers() {
        try {
            Field field = GoogleMap.class.getDeclaredField("markers");
            field.setAccessible(true);
            // Returns an empty list while the map is not ready yet, so waitFor can keep polling.
            return MainActivity.mMap == null ? List.of() : (List<Marker>) field.get(MainActivity.mMap);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static void tap(View view, float x, float y) {
        // Both events share the down time t; the up event comes 50 ms later at the same point,
        // with no meta state.
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
