/*
 * Tests the billing profiles pages reached from the profile home against StubServer. Each test
 * first calls openBillingProfiles, which signs the seeded user in and keeps the activity in main
 * for the helpers. Forms are driven with typed text, Enter key events and taps. Their checks
 * answer asynchronously, so the tests wait on the save button's enabled state, a new dialog or a
 * fragment tag. Results are checked on screen and in the server's copy of the user through
 * serverItems and serverUser; a Geocoder shadow answers address lookups, and the code field is
 * reached through Compose semantics.
 */
package com.beltador.rechargearound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsOwnerKt;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;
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
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import stubserver.StubServer;

/** Billing profiles from the profile home: list, add (private, business), edit, delete, default, rename, the fleet code, and their checks. */
@Config(shadows = BillingTest.PlacesGeocoder.class)
public class BillingTest extends AppTest {

    /**
     * Set by openBillingProfiles, which profilesList and the tests rely on, so that call must come
     * first in each test.
     */
    private MainActivity main;

    /** Signs Mario in from the profile entry and opens his billing profiles. */
    private RecyclerView openBillingProfiles() {
        main = signInToProfileHome();
        // tapOnScreen sends the touch through the window after the screen settles, so the row must
        // really be in sight and on top to open.
        tapOnScreen(main, viewByTag(main, FragmentManagerService.UP_CONTENT_TAG).findViewById(R.id.ch_billing));
        return profilesList();
    }

    /** The list of the billing profiles page now shown, once its rows are laid out. */
    private RecyclerView profilesList() {
        // The page is looked up again on each poll because saving or deleting shows the list page
        // anew; a list with items but no laid-out children is not ready to tap yet.
        waitFor("the profiles", () -> {
            RecyclerView list = viewByTag(main, "BILLING_PROFILES_TAG").findViewById(R.id.recycler_view);
            return list.getAdapter() != null && list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0;
        });
        // Looked up once more, not kept from the poll, so the caller gets the list shown now.
        return viewByTag(main, "BILLING_PROFILES_TAG").findViewById(R.id.recycler_view);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** Lets the form's 800 ms check run and its answer come back. */
    private static void afterCheck(View save, boolean enabled) {
        // Returns at once when save is already in the wanted state, so the state must differ from
        // the one before the typing for the wait to show that the check ran.
        waitFor("save " + (enabled ? "enabled" : "disabled"), () -> save.isEnabled() == enabled);
    }

    private static String nextDialogMessage(Dialog before) {
        // before is the dialog shown before the action, or null to accept any dialog; the message
        // is read from the platform's message view, so the dialog must have one.
        waitFor("a dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != before);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** The row showing the fiscal code or VAT number, scrolled into view. */
    private static View row(RecyclerView list, String piText) {
        // Only rows near the screen have view holders, so each position is scrolled to and awaited
        // before its fiscal code or VAT text is compared; the first match wins and no match fails
        // the test.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            int position = i;
            waitFor("row " + i, () -> list.findViewHolderForAdapterPosition(position) != null);
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (piText.equals(text(row, R.id.pi))) return row;
        }
        throw new AssertionError("no row " + piText);
    }

    @Test
    public void editThePrivateProfileChecksThePhoneThenDeleteIt() throws Exception {
        // The seeded user has two profiles: a business one with the corporate banner and a private
        // one marked default.
        RecyclerView list = openBillingProfiles();
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, row(list, "01234567897").findViewById(R.id.corporate_banner).getVisibility());
        assertEquals(View.VISIBLE, row(list, "RSSMRA80A01H501U").findViewById(R.id.default_profile).getVisibility());

        row(list, "RSSMRA80A01H501U").performClick();
        View form = viewByTag(main, "BILLING_PROFILE_ADD_PRIVATE_TAG");
        assertEquals(main.getString(R.string.billing_billing_data), text(byTag(main, "BILLING_PROFILE_ADD_PRIVATE_TAG").getParentFragment().getView(), R.id.title_bar));
        assertFalse("the fiscal code of a saved profile is fixed", form.findViewById(R.id.billingVat).isEnabled());
        View save = form.findViewById(R.id.saveProfile);
        // A phone with letters must disable save; the valid number enables it again once the check
        // answers.
        type(form, R.id.billingPhone, "12ab");
        afterCheck(save, false);
        type(form, R.id.billingPhone, "+39 347 1234567");
        afterCheck(save, true);
        save.performClick();

        profilesList();
        // Saving reaches the server asynchronously, so its copy is polled and any failure while
        // reading counts as not saved yet; index 0 is the private profile.
        waitFor("the saved phone", () -> {
            try {
                return "+39 347 1234567".equals(serverItems("billing_profiles").get(0).get("phone_number").getAsString());
            } catch (Exception e) {
                return false;
            }
        });

        row(profilesList(), "RSSMRA80A01H501U").performClick();
        viewByTag(main, "BILLING_PROFILE_ADD_PRIVATE_TAG").findViewById(R.id.deleteProfile).performClick();
        viewByTag(main, "BILLING_PROFILE_DELETE_TAG").findViewById(R.id.confirm_button).performClick();
        // profilesList waits for the list page to appear again on each poll after the delete is
        // confirmed.
        waitFor("one profile left", () -> profilesList().getAdapter().getItemCount() == 1);
        assertEquals(1, serverItems("billing_profiles").size());
        // The only profile left, the business one, is marked favorite on the server.
        assertTrue(serverItems("billing_profiles").get(0).get("favorite").getAsBoolean());
    }

    @Test
    public void addACompanyFromItsVatNumberWhichFillsAndLocksTheForm() throws Exception {
        openBillingProfiles();
        viewByTag(main, "BILLING_PROFILES_TAG").findViewById(R.id.addProfile).performClick();
        tapOnScreen(main, viewByTag(main, "BILLING_PROFILE_CHOOSE_TYPE_TAG").findViewById(R.id.ch_wallet));
        tapOnScreen(main, viewByTag(main, "BILLING_PROFILE_CHOOSE_TYPE_BUSINESS_TAG").findViewById(R.id.ch_societa));
        View form = viewByTag(main, "BILLING_PROFILE_ADD_BUSINESS_TAG");
        EditText vat = form.findViewById(R.id.billingVat);

        vat.setText("01234567890");
        // An Enter key-up on the field starts the lookup; a bad number answers with the invalid
        // dialog and leaves the second step and save hidden.
        vat.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals(main.getString(R.string.invalid_vatcode), nextDialogMessage(null));
        assertEquals(View.GONE, form.findViewById(R.id.container_second_step).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.saveProfile).getVisibility());

        vat.setText("01234567897");
        vat.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        // A valid number fills the company fields and locks them; with active contracts the unlock
        // switch stays hidden.
        waitFor("the company data", () -> "Acme Logistica S.r.l.".equals(text(form, R.id.billingCompanyName)));
        assertEquals("Milano", text(form, R.id.billingCity));
        assertEquals("M5UXCR1", text(form, R.id.billingSDI));
        assertFalse(form.findViewById(R.id.billingCompanyName).isEnabled());
        assertFalse(form.findViewById(R.id.billingVat).isEnabled());
        assertEquals("a company with active contracts can't be unlocked", View.GONE, form.findViewById(R.id.container_unlock_fields).getVisibility());
        View save = form.findViewById(R.id.saveProfile);
        assertEquals("Mario", text(form, R.id.billingName));
        assertFalse("a contact person needs a checked phone", save.isEnabled());
        type(form, R.id.billingPhone, "+390212345678");
        afterCheck(save, true);
        save.performClick();

        waitFor("three profiles", () -> profilesList().getAdapter().getItemCount() == 3);
        // The third server entry is the one just added, and the add form's fragment must be gone
        // from the activity's manager.
        JsonObject added = serverItems("billing_profiles").get(2);
        assertEquals("Company", added.get("type").getAsString());
        assertEquals("Acme Logistica S.r.l.", added.get("company_name").getAsString());
        assertNull(main.getSupportFragmentManager().findFragmentByTag("BILLING_PROFILE_ADD_BUSINESS_TAG"));
    }

    @Test
    public void anOnlusIsLookedUpByItsFiscalCodeAndItsFieldsUnlockAfterConfirming() {
        openBillingProfiles();
        viewByTag(main, "BILLING_PROFILES_TAG").findViewById(R.id.addProfile).performClick();
        tapOnScreen(main, viewByTag(main, "BILLING_PROFILE_CHOOSE_TYPE_TAG").findViewById(R.id.ch_wallet));
        tapOnScreen(main, viewByTag(main, "BILLING_PROFILE_CHOOSE_TYPE_BUSINESS_TAG").findViewById(R.id.ch_onlus));
        View form = viewByTag(main, "BILLING_PROFILE_ADD_BUSINESS_TAG");
        EditText fiscalCode = form.findViewById(R.id.billingFiscalCode);

        // The non-profit form checks its fiscal code field the same way: Enter starts the check.
        fiscalCode.setText("RSSMRA80A01H501X");
        fiscalCode.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals(main.getString(R.string.invalid_fiscalcode), nextDialogMessage(null));

        fiscalCode.setText("RSSMRA80A01H501U");
        fiscalCode.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        // The valid code locks the fields; with no active contracts the unlock switch is shown.
        waitFor("the fields locked", () -> !fiscalCode.isEnabled());
        assertEquals("no active contracts: the fields may be unlocked", View.VISIBLE, form.findViewById(R.id.container_unlock_fields).getVisibility());

        // Kept so that the wait below notices a new dialog rather than the earlier invalid-code
        // one.
        Dialog before = ShadowDialog.getLatestDialog();
        form.findViewById(R.id.switch_unlock_fields).performClick();
        waitFor("the confirmation", () -> ShadowDialog.getLatestDialog() != before);
        assertFalse("locked until confirmed", fiscalCode.isEnabled());
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the fields unlocked", fiscalCode::isEnabled);
        assertTrue(form.findViewById(R.id.billingCompanyName).isEnabled());
    }

    /**
     * The device's geocoder in these tests (Robolectric answers no synchronous name lookup): it finds the
     * street addresses of the Places replacement's list, stubs/places.json, by their name and secondary text.
     */
    @Implements(Geocoder.class)
    public static class PlacesGeocoder {
        /**
         * Shadows the asynchronous getFromLocationName that takes a bounding box and a listener;
         * the box is ignored, and places.json is read from the test resources on every call.
         */
        @Implementation
        protected void getFromLocationName(String name, int max, double lowerLeftLat, double lowerLeftLng, double upperRightLat,
                                           double upperRightLng, Geocoder.GeocodeListener listener) throws Exception {
            List<Address> found = new ArrayList<>();
            String json;
            try (InputStream in = BillingTest.class.getResourceAsStream("/places.json")) {
                json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            for (JsonElement e : JsonParser.parseString(json).getAsJsonArray()) {
                JsonObject place = e.getAsJsonObject();
                String[] parts = place.get("address").getAsString().split(", ");
                // Only entries whose "name, secondary" equals the query exactly and whose address
                // has exactly three comma-separated parts are taken; once max are found, the rest
                // are skipped.
                if (found.size() >= max || parts.length != 3 || !name.equals(place.get("name").getAsString() + ", " + place.get("secondary").getAsString())) continue;
                // The middle part holds the postal code, the town, and one more token at the end.
                String[] town = parts[1].split(" ");
                Address address = new Address(Locale.ITALY);
                address.setThoroughfare(parts[0]);
                address.setPostalCode(town[0]);
                // The locality is every token between the first and the last; for "10100 Alta
                // Valle XX" the postal code is 10100, the locality "Alta Valle", and XX is not
                // used here.
                address.setLocality(String.join(" ", Arrays.copyOfRange(town, 1, town.length - 1)));
                address.setCountryCode(place.get("country").getAsString());
                address.setCountryName(parts[2]);
                found.add(address);
            }
            // The listener is called even with an empty list when nothing matches.
            listener.onGeocode(found);
        }
    }

    @Test
    public void addAPrivateProfileFromAPlaceOnceItsFiscalCodeChecksOut() throws Exception {
        openBillingProfiles();
        viewByTag(main, "BILLING_PROFILES_TAG").findViewById(R.id.addProfile).performClick();
        tapOnScreen(main, viewByTag(main, "BILLING_PROFILE_CHOOSE_TYPE_TAG").findViewById(R.id.ch_vehicles));
        View form = viewByTag(main, "BILLING_PROFILE_ADD_PRIVATE_TAG");
        type(form, R.id.billingName, "Mario");
        type(form, R.id.billingSurname, "Rossi");

        // Tapping the address field opens the place search, where the typed query lists matching
        // places.
        form.findViewById(R.id.billingAddress).performClick();
        type(form, R.id.autocompleteEditText, "Piazza del Duomo");
        RecyclerView places = form.findViewById(R.id.recycler_view_place);
        waitFor("the places", () -> places.getChildCount() > 0);
        View duomo = null;
        // Picks the row whose first line is exactly the square; if several match, the last one
        // wins.
        for (int i = 0; i < places.getChildCount(); i++) {
            if ("Piazza del Duomo".equals(text(places.getChildAt(i), R.id.address_row1))) duomo = places.getChildAt(i);
        }
        duomo.findViewById(R.id.container_row).performClick();
        // Choosing the place fills the address, city, postal code and district together.
        waitFor("the address", () -> "Piazza del Duomo".equals(text(form, R.id.billingAddress)));
        assertEquals("Milano", text(form, R.id.billingCity));
        assertEquals("20122", text(form, R.id.billingCap));
        assertEquals("MI", text(form, R.id.billingDistrict));

        View save = form.findViewById(R.id.saveProfile);
        type(form, R.id.billingVat, "RSSMRA80A01H501X");
        // Save is already disabled, so waiting on its state would prove nothing: the clock is
        // moved past the form's check delay, the request pool is drained and the main looper is
        // run before the state is asserted.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        waitFor("the fiscal code check", () -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
        shadowIdle();
        assertFalse("a wrong fiscal code", save.isEnabled());
        // The valid code enables save only after its check answers.
        type(form, R.id.billingVat, "RSSMRA80A01H501U");
        afterCheck(save, true);
        save.performClick();

        waitFor("three profiles", () -> profilesList().getAdapter().getItemCount() == 3);
        JsonObject added = serverItems("billing_profiles").get(2);
        assertEquals("Private", added.get("type").getAsString());
        assertEquals("Milano", added.get("city").getAsString());
        assertEquals("RSSMRA80A01H501U", added.get("fiscal_code").getAsString());
    }

    /** The editable text node of the code field in the Compose view, found through its semantics. */
    private static SemanticsNode codeField(ViewGroup compose) {
        // Compose adds its root view as the first child only once it is set up, so null here lets
        // the caller poll.
        if (compose.getChildCount() == 0) return null;
        // That root implements RootForTest, which gives access to the semantics owner.
        RootForTest root = (RootForTest) compose.getChildAt(0);
        // The first node offering the SetText action is taken as the code field, so the view must
        // hold only one editable field.
        for (SemanticsNode node : SemanticsOwnerKt.getAllSemanticsNodes(root.getSemanticsOwner(), true, true)) {
            if (node.getConfig().contains(SemanticsActions.INSTANCE.getSetText())) return node;
        }
        return null;
    }

    private static String codeText(ViewGroup compose) {
        // A node with no editable text yet reads as empty.
        AnnotatedString text = codeField(compose).getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getEditableText(), () -> null);
        return text == null ? "" : text.getText();
    }

    /** Types the code in the field and presses the keyboard's Done. */
    private static void submitCode(ViewGroup compose, String code) {
        // SetText changes the field as typing would.
        codeField(compose).getConfig().get(SemanticsActions.INSTANCE.getSetText()).getAction()
                .invoke(new AnnotatedString(code, Collections.emptyList(), Collections.emptyList()));
        // Idling lets the new text be composed before the IME action reads it.
        shadowIdle();
        // The IME action stands for the keyboard's Done and submits the code.
        codeField(compose).getConfig().get(SemanticsActions.INSTANCE.getOnImeAction()).getAction().invoke();
    }

    private static void shadowIdle() {
        // Unlike AppTest.idle, runs only the tasks due now, without moving the clock forward.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void aFleetCodeTypedInTheCodeFieldIsCheckedThenRedeemed() throws Exception {
        openBillingProfiles();
        ViewGroup compose = viewByTag(main, "BILLING_PROFILES_TAG").findViewById(R.id.compose_view_code_insertion);
        waitFor("the code field", () -> codeField(compose) != null);

        // A refused code only clears the field; no alert is shown.
        submitCode(compose, "FLEET-NOPE");
        waitFor("the refused code to be cleared", () -> codeText(compose).isEmpty());
        assertNull(byTag(main, FragmentManagerService.FRAGMENT_MAIN_GENERIC_ALERT));

        submitCode(compose, "FLEET-ACME-2024");
        // An accepted code opens the generic alert asking to redeem it; after confirming, the same
        // alert shows the redeemed message and the user's profile on the server changes.
        View alert = viewByTag(main, FragmentManagerService.FRAGMENT_MAIN_GENERIC_ALERT);
        assertEquals(main.getString(R.string.page_redeem_convention_title), text(alert, R.id.titleMessage));
        alert.findViewById(R.id.confirm_button).performClick();
        waitFor("the redeemed message", () -> main.getString(R.string.page_redeemed_convention_title).equals(text(alert, R.id.titleMessage)));
        assertEquals("FleetDriver", serverUser(MARIO).get("profile").getAsString());
        // The second confirm closes the alert.
        alert.findViewById(R.id.confirm_button).performClick();
        waitFor("the alert to close", () -> byTag(main, FragmentManagerService.FRAGMENT_MAIN_GENERIC_ALERT) == null);
    }

    @Test
    public void theSwipeButtonsMakeAProfileTheDefaultAndRenameIt() throws Exception {
        RecyclerView list = openBillingProfiles();

        // tapSwipeButton opens the row's underlay buttons and taps the one with the label; on the
        // server, index 1 is the business profile and index 0 the private one.
        tapSwipeButton(list, row(list, "01234567897"), main.getString(R.string.favorite_billing_profile));
        // Both favorite flags are polled, so the default must have moved and not just been added;
        // read failures count as not yet.
        waitFor("the office as default", () -> {
            try {
                return serverItems("billing_profiles").get(1).get("favorite").getAsBoolean() && !serverItems("billing_profiles").get(0).get("favorite").getAsBoolean();
            } catch (Exception e) {
                return false;
            }
        });
        // row scrolls the list again on each poll, so a rebound row is still found.
        waitFor("the default mark moved", () -> row(list, "01234567897").findViewById(R.id.default_profile).getVisibility() == View.VISIBLE);

        tapSwipeButton(list, row(list, "RSSMRA80A01H501U"), main.getString(R.string.rename));
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The rename dialog's field is found as the first text field in its window; it starts out
        // holding the current alias.
        EditText alias = firstEditText(dialog.getWindow().getDecorView());
        assertEquals("Casa", alias.getText().toString());
        alias.setText("Casa al mare");
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the new name", () -> text(row(list, "RSSMRA80A01H501U"), R.id.type).contains("Casa al mare"));
        assertEquals("Casa al mare", serverItems("billing_profiles").get(0).get("alias").getAsString());
    }
}
