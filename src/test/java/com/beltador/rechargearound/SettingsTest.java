/*
 * Exercises the profile settings of a signed-in user, one test per group of rows: the name and
 * password forms with their local checks and server refusal, then the radius bar, notification
 * switches, optional consents and language. A third test covers account deletion, which is guarded
 * by a typed word. The helpers open settings, open a row by its adapter position, and close and
 * return the newest dialog. They also read the app's "Preferences" store and drag the range bar
 * with synthetic touches. The default Locale is captured per test instance and restored after each
 * test, so the language switch leaves no locale behind.
 */
package com.beltador.rechargearound;

import static com.beltador.rechargearound.WalletTest.idle;
import static com.beltador.rechargearound.WalletTest.message;
import static com.beltador.rechargearound.WalletTest.shown;
import static com.beltador.rechargearound.WalletTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.beltador.rechargearound.fragments.main.userprofile.ChangePasswordFragment;
import com.beltador.rechargearound.fragments.main.userprofile.ProfileDeleteAccountFragment;
import com.beltador.rechargearound.fragments.main.userprofile.ProfileSettingsContentFragment;
import com.beltador.rechargearound.fragments.popups.registration.AcceptTermsAndConditionFragment;
import com.beltador.rechargearound.fragments.popups.userprofile.ProfileChangeData;
import com.beltador.rechargearound.fragments.popups.userprofile.ProfileChangeLanguage;
import com.beltador.rechargearound.fragments.popups.userprofile.ProfileChangeNotifications;
import com.beltador.rechargearound.fragments.popups.userprofile.ProfileChangeRadius;

import org.florescu.android.rangeseekbar.RangeSeekBar;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

/**
 * findViewHolderForAdapterPosition answers null for rows that are not laid out, so the tall screen
 * gives room for rows up to position 6.
 */
@Config(qualifiers = "w800dp-h1200dp")
public class SettingsTest extends AppTest {

    /**
     * JUnit builds a new instance for each test, so this captures the locale before each test
     * runs.
     */
    private final Locale locale = Locale.getDefault();

    @After
    public void restoreTheLocale() {
        Locale.setDefault(locale);
    }

    @Test
    public void changeTheNameAndThePasswordWithTheirChecks() {
        MainActivity main = signIn();
        View settings = openSettings(main);

        settings.findViewById(R.id.constraintLayout).performClick();
        View data = shown(main, ProfileChangeData.class).getView();
        EditText surname = data.findViewById(R.id.surname);
        // A whitespace-only surname counts as empty and keeps save disabled.
        surname.setText(" ");
        assertFalse(data.findViewById(R.id.save_btn).isEnabled());
        surname.setText("Bianchi");
        data.findViewById(R.id.save_btn).performClick();
        waitFor("the settings again", () -> shown(main, ProfileSettingsContentFragment.class) != null);
        // The saved name is read back from the static account, which the save updates.
        assertEquals("Bianchi", MainActivity.account.getLast_name());

        // Rows are opened by fixed adapter positions (5 here), so reordering the settings list
        // breaks these tests.
        View password = openRow(main, 5, ChangePasswordFragment.class);
        EditText old = password.findViewById(R.id.oldPassword);
        EditText fresh = password.findViewById(R.id.newPassword);
        EditText again = password.findViewById(R.id.checkNewPassword);
        old.setText("Password1!");
        fresh.setText("Nuova2024!");
        // With the confirmation field still empty, the request button stays disabled.
        assertFalse(password.findViewById(R.id.changePasswordRequest).isEnabled());
        again.setText("Nuova2025!");
        password.findViewById(R.id.changePasswordRequest).performClick();
        // The mismatch is caught before any request, so its dialog is already up and needs no
        // wait.
        assertEquals(main.getString(R.string.alert_message_change_password_not_match), message(closeLatestDialog()));

        old.setText("Sbagliata1!");
        again.setText("Nuova2024!");
        // The previous dialog is kept so the wait below accepts only a new one, because the
        // wrong-password answer arrives asynchronously.
        Dialog before = ShadowDialog.getLatestDialog();
        password.findViewById(R.id.changePasswordRequest).performClick();
        waitFor("the refusal", () -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(main.getString(R.string.alert_message_change_password_wrong), message(closeLatestDialog()));

        old.setText("Password1!");
        password.findViewById(R.id.changePasswordRequest).performClick();
        // Success is seen as the password screen leaving the fragment manager.
        waitFor("the settings again", () -> WalletTest.find(main.getSupportFragmentManager(), ChangePasswordFragment.class) == null);
    }

    @Test
    public void changeTheRadiusNotificationsOptionalConsentsAndLanguage() throws Exception {
        MainActivity main = signIn();
        openSettings(main);

        View radius = openRow(main, 2, ProfileChangeRadius.class);
        RangeSeekBar<?> bar = radius.findViewById(R.id.seek_bar_radius);
        assertFalse(radius.findViewById(R.id.save_btn).isEnabled());
        drag(bar, 0.8f);
        assertTrue(radius.findViewById(R.id.save_btn).isEnabled());
        String chosen = bar.getSelectedMaxValue().toString();
        // The stored value must differ from 50, so the preference check below proves the drag was
        // saved.
        assertNotEquals("50", chosen);
        radius.findViewById(R.id.save_btn).performClick();
        // The radius is stored as a string under ITINERARY_RADIUS, without waiting.
        assertEquals(chosen, preferences().getString("ITINERARY_RADIUS", ""));
        shown(main, ProfileSettingsContentFragment.class);

        RecyclerView switches = openRow(main, 3, ProfileChangeNotifications.class).findViewById(R.id.recycler_notifications);
        // Position 2 is the third of the three switches.
        waitFor("the notification switches", () -> switches.getAdapter().getItemCount() == 3 && switches.getChildCount() == 3);
        CompoundButton other = switches.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.switch_1);
        assertFalse(other.isChecked());
        other.performClick();
        // Idling lets the toggle be handled; going back and reopening then shows whether the
        // switch state survived a reload.
        idle();
        main.onBackPressed();
        RecyclerView reloaded = openRow(main, 3, ProfileChangeNotifications.class).findViewById(R.id.recycler_notifications);
        waitFor("the saved switch", () -> reloaded.getChildCount() == 3
                && ((CompoundButton) reloaded.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.switch_1)).isChecked());
        main.onBackPressed();

        View consents = openRow(main, 4, AcceptTermsAndConditionFragment.class);
        waitFor("the consents", () -> consents.findViewWithTag("MARKETING") != null);
        assertFalse(((CheckBox) consents.findViewWithTag("MARKETING")).isChecked());
        consents.findViewWithTag("MARKETING").performClick();
        consents.findViewById(R.id.buttonAcceptTermsAndConditionsRead).performClick();
        // After saving, the consent screen is hidden rather than removed, so find still returns
        // it.
        waitFor("the consents saved", () -> WalletTest.find(main.getSupportFragmentManager(), AcceptTermsAndConditionFragment.class).isHidden());
        assertTrue(SupportTest.seededUser().getAsJsonObject("agreements").get("MARKETING").getAsBoolean());

        RecyclerView languages = openRow(main, 1, ProfileChangeLanguage.class).findViewById(R.id.recycler_language);
        // The first language row followed by the dialog's positive button leads to Italian, a
        // finished activity and a restart into SplashActivity, as asserted below.
        languages.findViewHolderForAdapterPosition(0).itemView.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the restart in Italian", () -> main.isFinishing());
        assertEquals("it", MainActivity.language);
        assertEquals("it", preferences().getString("LANGUAGE", ""));
        assertEquals(SplashActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deletingTheAccountNeedsTheTypedWord() {
        MainActivity main = signIn();
        openSettings(main);

        View delete = openRow(main, 6, ProfileDeleteAccountFragment.class);
        EditText word = delete.findViewById(R.id.delete_editText);
        // A partial word leaves the delete screen in place.
        word.setText("DELET");
        delete.findViewById(R.id.button_delete_account).performClick();
        idle();
        assertTrue(WalletTest.find(main.getSupportFragmentManager(), ProfileDeleteAccountFragment.class) != null);

        // The word with an inner space is accepted, as the success dialog awaited below shows.
        word.setText("DE LETE");
        delete.findViewById(R.id.button_delete_account).performClick();
        waitFor("the confirmation", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && main.getString(R.string.profile_delete_account_response_ok).equals(message(ShadowDialog.getLatestDialog())));
        // Deletion removes the profile fragment.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("FRAGMENT_MAIN_USER_PROFILE_TAG") == null);
    }

    // ---------------------------------------------------------------------------------------------

    private static View openSettings(MainActivity main) {
        tapOnScreen(main, main.findViewById(R.id.btn_settings));
        return shown(main, ProfileSettingsContentFragment.class).getView();
    }

    private static View openRow(MainActivity main, int row, Class<? extends androidx.fragment.app.Fragment> screen) {
        RecyclerView rows = shown(main, ProfileSettingsContentFragment.class).getView().findViewById(R.id.recycler_settings);
        // Idling first lets the list lay out its rows, because otherwise the view holder lookup
        // answers null.
        idle();
        rows.findViewHolderForAdapterPosition(row).itemView.performClick();
        View shown = shown(main, screen).getView();
        // A second idle lets the opened screen finish settling before the caller touches it.
        idle();
        return shown;
    }

    private static Dialog closeLatestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog must still be showing, and it is returned after dismissal so its message can
        // still be read.
        assertTrue(dialog.isShowing());
        dialog.dismiss();
        return dialog;
    }

    private static android.content.SharedPreferences preferences() {
        // The name and mode must match the store the app writes.
        return RuntimeEnvironment.getApplication().getSharedPreferences("Preferences", Context.MODE_PRIVATE);
    }

    /** Finds the bar's right thumb with a finger and drags it to a place given as a fraction of the bar's width. */
    private static void drag(RangeSeekBar<?> bar, float to) {
        // The loop runs until this value changes.
        Number before = bar.getSelectedMaxValue();
        float y = bar.getHeight() / 2f;
        // The thumb's x is unknown, and a press away from it does nothing, so each try presses at
        // a new fraction and drags to `to`. For example, 0.10, then 0.12, 0.14 and so on, stopping
        // once the max changes or the start reaches 1 (about 45 tries).
        for (float from = 0.1f; from < 1 && before.equals(bar.getSelectedMaxValue()); from += 0.02f) {
            long down = SystemClock.uptimeMillis();
            bar.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, bar.getWidth() * from, y, 0));
            // A halfway move comes before the final one so the bar sees a drag rather than a jump.
            bar.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_MOVE, bar.getWidth() * (from + to) / 2, y, 0));
            bar.dispatchTouchEvent(MotionEvent.obtain(down, down + 40, MotionEvent.ACTION_MOVE, bar.getWidth() * to, y, 0));
            bar.dispatchTouchEvent(MotionEvent.obtain(down, down + 60, MotionEvent.ACTION_UP, bar.getWidth() * to, y, 0));
        }
        idle();
        // The bar's width is put in the failure text, so an unlaid-out bar with width 0 is easy to
        // spot.
        assertNotEquals("the thumb of a bar " + bar.getWidth() + " wide did not move", before, bar.getSelectedMaxValue());
    }
}
