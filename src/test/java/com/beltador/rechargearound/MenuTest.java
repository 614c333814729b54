/*
 * Drives the side menu of a started MainActivity under Robolectric and checks what each entry
 * opens, including the sign-in gate, the login flow and the drawer footer. Tests open the drawer
 * and tap entries through openMenuAndTap, then find the resulting screens by fragment tag,
 * searching nested child managers too, and wait until they have views. Results are read from
 * fragment arguments, the latest dialog, MainActivity's static account and drawer fields, and the
 * app's "Preferences" file. The static helpers are package-visible so other tests can reuse them.
 */
package com.beltador.rechargearound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.beltador.rechargearound.fragments.main.TransactionsFragment;
import com.beltador.rechargearound.fragments.main.userprofile.SigninFragment;
import com.beltador.rechargearound.models.Pair;
import com.beltador.rechargearound.utils.services.FragmentManagerService;
import com.beltador.rechargearound.utils.services.SocketManagerService;
import com.beltador.rechargearound.utils.services.api.ServiceTask;
import com.beltador.rechargearound.utils.services.navigation.NavService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

public class MenuTest extends AppTest {

    /**
     * Set by each test before any helper that reads it, such as call, signinArgument or
     * settingsType, is used.
     */
    private MainActivity main;

    @Test
    public void signingInFromTheProfileEntryLoadsTheAccount() {
        main = startMain();
        // The first profile tap shows the sign-in/sign-up chooser, which is closed so the second
        // tap opens the sign-in screen under its own tag.
        openMenuAndTap(main, R.id.menu_profile);
        // A tap on the screen's top bar reaches its close button, not the map's search bar.
        tapOnScreen(main, waitForFragment(main, "UP_SIGNIN_SIGNUP_TAG").getView().findViewById(R.id.buttonCloseSignupSignin));
        waitFor("the profile to close", () -> fragment(main, "FRAGMENT_MAIN_USER_PROFILE_TAG") == null);
        openMenuAndTap(main, R.id.menu_profile);
        SigninFragment signin = waitForFragment(main, "UP_SIGNIN_TAG");

        signInAs(signin.getView(), MARIO, "wrong");
        // A wrong password must raise a dialog with the refusal text and leave "user_logged" unset
        // or false.
        waitFor("the refusal", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(main.getString(R.string.alert_message_signin_wrong), dialogMessage(ShadowDialog.getLatestDialog()));
        assertTrue(!prefs().getBoolean("user_logged", false));
        // Dismissed so the retry starts with no refusal showing.
        ShadowDialog.getLatestDialog().dismiss();

        signInAs(signin.getView(), MARIO, "Password1!");
        waitFor("the account", () -> MainActivity.account != null && "Mario".equals(MainActivity.account.getFirst_name()));
        assertTrue(prefs().getBoolean("user_logged", false));
        waitFor("the profile to close", () -> fragment(main, "FRAGMENT_MAIN_USER_PROFILE_TAG") == null);
    }

    @Test
    public void entriesNeedingAnAccountOpenTheLoginFirstAndResumeAfterIt() {
        main = startMain();
        openMenuAndTap(main, R.id.menu_cards);
        // Each entry that needs an account opens sign-in carrying the name of the operation to run
        // after login in "afterLoginOperation".
        assertEquals("rfid_cards", signinArgument());
        openMenuAndTap(main, R.id.menu_feedback);
        assertEquals("feedback", signinArgument());
        openMenuAndTap(main, R.id.menu_history);
        assertEquals("history", signinArgument());
        // History must not open before the login.
        assertNull(fragment(main, "FRAGMENT_MAIN_CHARGES_HISTORY"));

        signInAs(waitForFragment(main, "UP_SIGNIN_TAG").getView(), MARIO, "Password1!");
        // After sign-in the pending history operation runs, and the profile screen is gone.
        assertTrue(waitForFragment(main, "FRAGMENT_MAIN_CHARGES_HISTORY") instanceof TransactionsFragment);
        assertNull(fragment(main, "FRAGMENT_MAIN_USER_PROFILE_TAG"));
    }

    @Test
    public void eachEntryOpensItsSection() {
        main = startMain();
        // A guest account has the messages entry hidden, so the test waits for that before
        // tapping.
        waitFor("the guest account", () -> main.findViewById(R.id.menu_comunications).getVisibility() == View.GONE);
        openMenuAndTap(main, R.id.menu_faq);
        waitFor("faqs", () -> "faqs".equals(settingsType()));
        openMenuAndTap(main, R.id.menu_terms);
        waitFor("terms", () -> "terms".equals(settingsType()));
        openMenuAndTap(main, R.id.menu_report);
        waitFor("report", () -> "report".equals(settingsType()));
        // Granted beforehand so the scan entry already finds the camera permission held when it
        // opens its bottom sheet.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        openMenuAndTap(main, R.id.menu_qrscan);
        waitForFragment(main, "ModalBottomSheet");
        ((androidx.fragment.app.DialogFragment) fragment(main, "ModalBottomSheet")).dismiss();

        logIn(main);
        waitFor("the messages entry", () -> main.findViewById(R.id.menu_comunications).getVisibility() == View.VISIBLE);
        openMenuAndTap(main, R.id.menu_comunications);
        waitForFragment(main, "FRAGMENT_MAIN_COMUNICATIONS");
        // Each section replaces the previous one, so the earlier tag must no longer resolve.
        assertNull(fragment(main, "FRAGMENT_MAIN_SETTINGS_TAG"));
        openMenuAndTap(main, R.id.menu_cards);
        waitForFragment(main, "FRAGMENT_MAIN_CARDS");
        assertNull(fragment(main, "FRAGMENT_MAIN_COMUNICATIONS"));
        openMenuAndTap(main, R.id.menu_feedback);
        waitFor("feedback", () -> "feedback".equals(settingsType()));
        openMenuAndTap(main, R.id.menu_search);
        waitFor("the map", () -> fragment(main, "FRAGMENT_MAIN_SETTINGS_TAG") == null);
    }

    @Test
    public void drawerFooterListsTheActiveChargeAndTheReservationCountdown() {
        main = startMain();
        logIn(main);
        // The reservation and the charge are created straight through the service so that the
        // reloaded account has both.
        assertEquals(200, call("reservePalina", new Pair("cn_name", "IT*VLT*E0011*1"), new Pair("billing_id", "bp-1")));
        assertEquals(200, call("start", new Pair("cn_name", "IT*CLU*E0021*1"), new Pair("billing_id", "bp-1")));
        main.callInfoAccount(false);
        View reservation = MainActivity.drawer.container_active_reserve;
        waitFor("the countdown", () -> reservation.getVisibility() == View.VISIBLE
                && ((TextView) reservation.findViewById(R.id.lasting_active_reservation)).getText().toString().matches("-1[45]:\\d\\d"));

        main.findViewById(R.id.open_menu).performClick();
        RecyclerView charges = MainActivity.drawer.container_active_recharge;
        waitFor("the active charge", () -> charges.getAdapter() != null && charges.getAdapter().getItemCount() == 1);
    }

    private int call(String service, Pair... params) {
        // A one-element array lets the callback lambda store the status, and 0 stands for no
        // response yet.
        int[] code = {0};
        new ServiceTask((response, method, status) -> code[0] = status).execute(main, service, new ArrayList<>(Arrays.asList(params)));
        waitFor(service, () -> code[0] != 0);
        return code[0];
    }

    /** Signs in as the seeded user through the menu's profile entry. */
    static void logIn(MainActivity main) {
        // Waits for the account and for the profile screen to close, so callers continue on the
        // map with the user signed in.
        openMenuAndTap(main, R.id.menu_profile);
        signInAs(waitForFragment(main, "UP_SIGNIN_TAG").getView(), MARIO, "Password1!");
        waitFor("the account", () -> MainActivity.account != null && "Mario".equals(MainActivity.account.getFirst_name())
                && fragment(main, "FRAGMENT_MAIN_USER_PROFILE_TAG") == null);
    }

    private String signinArgument() {
        Fragment signin = waitForFragment(main, "UP_SIGNIN_TAG");
        // Waiting for the fragment's view also guarantees it was attached with its arguments.
        return signin.getArguments().getString("afterLoginOperation");
    }

    private String settingsType() {
        Fragment f = fragment(main, "FRAGMENT_MAIN_SETTINGS_TAG");
        // Null when no settings screen is shown, so waits simply keep polling.
        return f == null ? null : f.getArguments().getString("type");
    }

    static void openMenuAndTap(MainActivity main, int item) {
        // Each wait calls drawerSettled first, so the drawer's slide advances on every check until
        // it is fully open or closed.
        main.findViewById(R.id.open_menu).performClick();
        waitFor("the drawer", () -> drawerSettled() && MainActivity.drawer.isDrawerOpen(Gravity.START));
        main.findViewById(item).performClick();
        waitFor("the drawer to close", () -> drawerSettled() && !MainActivity.drawer.isDrawerOpen(Gravity.START));
    }

    /** Robolectric draws no frames, so the drawer's slide is stepped here as a frame would. */
    private static boolean drawerSettled() {
        // Always returns true, so it only adds the stepping side effect to the && chains that call
        // it.
        MainActivity.drawer.computeScroll();
        return true;
    }

    static Fragment fragment(MainActivity main, String tag) {
        // Looks the tag up at the activity's level first, then depth first through child fragment
        // managers, and returns the first match.
        return main.getSupportFragmentManager().findFragmentByTag(tag) != null
                ? main.getSupportFragmentManager().findFragmentByTag(tag)
                : findChild(main.getSupportFragmentManager().getFragments(), tag);
    }

    private static Fragment findChild(java.util.List<Fragment> fragments, String tag) {
        for (Fragment f : fragments) {
            // Fragments that are not added are skipped without searching their child managers.
            if (!f.isAdded()) continue;
            Fragment child = f.getChildFragmentManager().findFragmentByTag(tag);
            if (child == null) child = findChild(f.getChildFragmentManager().getFragments(), tag);
            if (child != null) return child;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T waitForFragment(MainActivity main, String tag) {
        // A view is also required because callers go on to call getView() and look up widgets in
        // it.
        waitFor(tag, () -> fragment(main, tag) != null && fragment(main, tag).getView() != null);
        // The cast is unchecked, so a wrong T fails with a ClassCastException at the caller.
        return (T) fragment(main, tag);
    }

    private static String dialogMessage(Dialog dialog) {
        // android.R.id.message is the body of a platform alert dialog, and null is returned for
        // dialogs without that view.
        android.widget.TextView message = dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    static android.content.SharedPreferences prefs() {
        // Reads the same private preferences file through the test application, so keys such as
        // "user_logged" and "token" can be checked.
        return RuntimeEnvironment.getApplication().getSharedPreferences("Preferences", Context.MODE_PRIVATE);
    }

}
