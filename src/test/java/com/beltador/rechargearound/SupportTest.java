/*
 * Tests reached from a signed-in profile on an 800 by 1200 dp screen. They cover calling customer
 * service from the report screen, a warning about an unpaid account that the user can dismiss for
 * good, and an operator note delivered as a notification intent. seededUser edits the stub
 * server's seeded user in place before sign-in, so the account the app loads reflects the change.
 * Sign-in and the fragment helpers come from WalletTest.
 */
package com.beltador.rechargearound;

import static com.beltador.rechargearound.WalletTest.idle;
import static com.beltador.rechargearound.WalletTest.shown;
import static com.beltador.rechargearound.WalletTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.beltador.rechargearound.fragments.main.SelectArgumentFragment;
import com.beltador.rechargearound.fragments.popups.userprofile.AccountErrorMessageFragment;
import com.beltador.rechargearound.fragments.popups.userprofile.AddNoteFragment;
import com.beltador.rechargearound.fragments.popups.userprofile.CustomerServiceFragment;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Map;

import stubserver.StubServer;

@Config(qualifiers = "w800dp-h1200dp")
public class SupportTest extends AppTest {

    @Test
    public void theReportScreenCallsCustomerService() {
        MainActivity main = signIn();
        // The report button opens the topic picker. Its right image then opens the customer
        // service popup.
        main.findViewById(R.id.menu_report).performClick();
        shown(main, SelectArgumentFragment.class);
        main.findViewById(R.id.right_image).performClick();
        View call = shown(main, CustomerServiceFragment.class).getView();
        // Spaces are removed so that the formatted number can be compared with the tel: data.
        String number = ((TextView) call.findViewById(R.id.numberMessage)).getText().toString().replace(" ", "");

        // The permission is granted beforehand so the tap dials at once instead of asking for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        call.findViewById(R.id.call_button).performClick();
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:" + number, dial.getData().toString().replace(" ", ""));
        // The number must be an optional plus sign followed by at least six digits.
        assertTrue("dials a phone number: " + dial.getData(), number.matches("\\+?\\d{6,}"));
    }

    @Test
    public void anUnpaidAccountIsWarnedUntilTheWarningIsDismissedForGood() throws Exception {
        // This has to happen before signIn, so the account the app loads already has an unpaid
        // first transaction.
        seededUser().getAsJsonArray("transactions").get(0).getAsJsonObject().addProperty("payment_status", "Unpaid");
        MainActivity main = signIn();
        View warning = shown(main, AccountErrorMessageFragment.class).getView();
        // The checkbox that keeps the warning from coming back must be offered.
        assertEquals(View.VISIBLE, warning.findViewById(R.id.popup_account_error_checkbox).getVisibility());

        ((CheckBox) warning.findViewById(R.id.popup_account_error_checkbox)).setChecked(true);
        warning.findViewById(R.id.popup_account_error_message_dismiss).performClick();
        idle();
        // With the box checked, dismissing stores this flag in the shared preferences.
        assertTrue(main.getSharedPreferences("Preferences", Context.MODE_PRIVATE).getBoolean("ACCOUNT_ERROR_MESSAGE_DISMISSED", false));
        assertNull(WalletTest.find(main.getSupportFragmentManager(), AccountErrorMessageFragment.class));

        // Leaving the profile and coming back checks that the stored flag keeps the warning away.
        main.findViewById(R.id.menu_search).performClick();
        idle();
        main.findViewById(R.id.menu_profile).performClick();
        idle();
        assertNull(WalletTest.find(main.getSupportFragmentManager(), AccountErrorMessageFragment.class));
    }

    @Test
    public void anOperatorNoteFromANotificationIsReadAndSaved() {
        MainActivity main = signIn();
        // Captured before the note arrives. Confirming the note must raise the count by exactly
        // one.
        int read = MainActivity.account.getReadNotes();
        // The extras carry the data of a notification. The user_note category makes the activity
        // show the note popup.
        main.onNewIntent(new Intent(main, MainActivity.class).putExtra("category", "user_note")
                .putExtra("title", "Manutenzione").putExtra("body", "Stazione chiusa domani."));
        View note = shown(main, AddNoteFragment.class).getView();
        assertEquals("Manutenzione", ((TextView) note.findViewById(R.id.popupAddNoteTitle)).getText().toString());
        assertEquals("Stazione chiusa domani.", ((TextView) note.findViewById(R.id.popupAddNoteBody)).getText().toString());

        note.findViewById(R.id.popupAddNoteUnderstoodCta).performClick();
        waitFor("the note saved as read", () -> MainActivity.account.getReadNotes() == read + 1);
        assertNull(WalletTest.find(main.getSupportFragmentManager(), AddNoteFragment.class));
    }

    @SuppressWarnings("unchecked")
    static JsonObject seededUser() throws Exception {
        Field storeField = StubServer.class.getDeclaredField("store");
        storeField.setAccessible(true);
        Object store = storeField.get(null);
        Field usersField = store.getClass().getDeclaredField("users");
        usersField.setAccessible(true);
        return ((Map<String, JsonObject>) usersField.get(store)).get("mario.rossi@example.com");
    }
}
