/*
 * Covers the account flows on the main activity. These are form sign-in with its field checks and
 * server refusals, Google and Facebook results, the sign-up form's email and password rules, and
 * the terms, agreements and complete-signup screens. Password reset, the profile home with its
 * name, initials and badge counts, and logout are covered too. Each test begins with startSettled,
 * which waits until the anonymous account and its features are loaded and AsyncTask's pool is
 * idle, so later waits see only requests the test causes. Helpers find fragments by tag once their
 * views exist and read the newest dialog's message. Results are checked on MainActivity's static
 * account, the "Preferences" store and the user records returned by serverUser.
 */
package com.beltador.rechargearound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.beltador.rechargearound.fragments.main.userprofile.SigninFragment;
import com.beltador.rechargearound.utils.services.FragmentManagerService;
import com.beltador.rechargearound.utils.services.SocketManagerService;
import com.beltador.rechargearound.utils.services.navigation.NavService;
import com.facebook.AccessToken;
import com.facebook.login.LoginResult;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import stubserver.StubServer;

/** Signing in (form, Google, Facebook), signing up with the terms flow, resetting a password, the profile home and logging out. */
public class SignInTest extends AppTest {


    /**
     * The name and mode must match the store the app writes.
     */
    private static SharedPreferences preferences() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("Preferences", Context.MODE_PRIVATE);
    }

    /** The fragment under the tag once its view is made. */
    private static Fragment shown(MainActivity main, String tag) {
        // Hidden fragments stay in the manager, so a tag lookup alone would accept a screen
        // covered by another; the view must exist too.
        waitFor(tag, () -> {
            Fragment f = main.getSupportFragmentManager().findFragmentByTag(tag);
            return f != null && f.getView() != null && !f.isHidden();
        });
        // The fragment is looked up again because the lambda's local is not visible here.
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static View view(MainActivity main, String tag) {
        return shown(main, tag).getView();
    }

    private static void type(View form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    /** Waits for a new dialog and answers its message. */
    private static String nextDialogMessage(Dialog before) {
        // Passing null accepts any dialog; otherwise the newest dialog must be a different object
        // from `before`, so an already-shown dialog is never read twice.
        waitFor("a dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != before);
        // Reads the platform message view that AlertDialog fills.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** The main screen once its start-up requests are answered (a request sent before the first token logs in anonymously on its own). */
    private MainActivity startSettled() {
        // This assigns the field; each test keeps the returned activity in its own local of the
        // same name.
        main = startMain();
        // AsyncTask's shared pool is cast to ThreadPoolExecutor so its active count and queue can
        // be read.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // Both checks are needed: a task can be queued but not yet running, which leaves the
        // active count at 0.
        waitFor("the start-up requests", () -> MainActivity.anonymousAccount != null && MainActivity.anonymousAccount.getFeatures() != null
                && pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
        return main;
    }

    /**
     * Holds the activity from the latest startSettled.
     */
    private MainActivity main;


    @Test
    public void signInFromTheHistoryEntryOpensTheHistory() {
        MainActivity main = startSettled();
        // Opening history while signed out leads to sign-in; after sign-in the history screen is
        // expected.
        main.findViewById(R.id.menu_history).performClick();

        signInAs(view(main, FragmentManagerService.UP_SIGNIN_TAG), MARIO, "Password1!");

        shown(main, FragmentManagerService.FRAGMENT_MAIN_CHARGES_HISTORY);
        assertTrue(preferences().getBoolean("user_logged", false));
        // Form sign-in sets always_connected as well as user_logged.
        assertTrue(preferences().getBoolean("always_connected", false));
        waitFor("the account", () -> MainActivity.account != null && MARIO.equals(MainActivity.account.getEmail()));
    }

    @Test
    public void signInNeedsBothFieldsAndRefusesWrongPasswordAndUnverifiedEmail() throws Exception {
        MainActivity main = startSettled();
        main.findViewById(R.id.menu_profile).performClick();
        View form = view(main, FragmentManagerService.UP_SIGNIN_TAG);
        View button = form.findViewById(R.id.buttonSignIn);
        assertFalse(button.isEnabled());
        type(form, R.id.editUsernameSignIn, MARIO);
        // A password of spaces counts as empty.
        type(form, R.id.editPasswordSignIn, "   ");
        assertFalse(button.isEnabled());

        signInAs(form, MARIO, "Wrong1234!");
        // No dialog has appeared yet in this test, so null accepts the first one.
        assertEquals(main.getString(R.string.alert_message_signin_wrong), nextDialogMessage(null));

        // The refusal dialog is kept so the next wait needs a new one.
        Dialog first = ShadowDialog.getLatestDialog();
        // Marking the server's user inactive turns the correct password into the not-verified
        // refusal.
        serverUser(MARIO).addProperty("active", false);
        signInAs(form, MARIO, "Password1!");
        assertEquals(main.getString(R.string.alert_message_signup_user_not_verified), nextDialogMessage(first));
        assertFalse(preferences().getBoolean("user_logged", false));
        // Neither refusal signs in.
        assertNull(MainActivity.account);
    }

    @Test
    public void profileHomeShowsTheAccountWithBadgesAndLogsOut() {
        MainActivity main = startSettled();
        main.findViewById(R.id.menu_profile).performClick();
        signInAs(view(main, FragmentManagerService.UP_SIGNIN_TAG), MARIO, "Password1!");
        // The wait includes billing profiles so the home's billing badge has data when checked.
        waitFor("the account", () -> MainActivity.account != null && MainActivity.account.getBillingProfiles() != null);
        // Tapping the profile entry again once signed in shows the home under UP_CONTENT_TAG.
        main.findViewById(R.id.menu_profile).performClick();

        View home = view(main, FragmentManagerService.UP_CONTENT_TAG);
        assertEquals("Mario Rossi", ((TextView) home.findViewById(R.id.profile_user_name)).getText().toString());
        // The initials are the first letters of the first and last names: "Mario Rossi" gives
        // "MR", and an empty first name gives "R" (next test).
        assertEquals("MR", ((TextView) home.findViewById(R.id.profile_user_initials)).getText().toString());
        assertEquals(MARIO, ((TextView) home.findViewById(R.id.profile_user_email)).getText().toString());
        TextView cards = home.findViewById(R.id.badge_ccards), vouchers = home.findViewById(R.id.badge_voucher),
                vehicles = home.findViewById(R.id.badge_vehicles);
        // The three badges become visible independently, so all three are awaited before any count
        // is read.
        waitFor("the badges loaded apart", () -> cards.getVisibility() == View.VISIBLE && vouchers.getVisibility() == View.VISIBLE
                && vehicles.getVisibility() == View.VISIBLE);
        assertEquals("1", cards.getText().toString());
        assertEquals("3", vouchers.getText().toString());
        assertEquals("2", ((TextView) home.findViewById(R.id.badge_vehicles)).getText().toString());
        assertEquals("2", ((TextView) home.findViewById(R.id.badge_billing)).getText().toString());
        assertEquals("2", ((TextView) home.findViewById(R.id.badge_favorites)).getText().toString());
        assertEquals("3", ((TextView) home.findViewById(R.id.badge_feedbacks)).getText().toString());

        home.findViewById(R.id.logout_button).performClick();
        // The default is true, so the wait ends only once user_logged is stored as false, not when
        // the key is merely absent.
        waitFor("the logout", () -> !preferences().getBoolean("user_logged", true));
        waitFor("the sign-in screen again", () -> main.getSupportFragmentManager().findFragmentByTag(FragmentManagerService.UP_CONTENT_TAG) == null);
        shown(main, FragmentManagerService.UP_SIGNIN_TAG);
        assertNull(MainActivity.account);
    }

    @Test
    public void profileHomeShowsTheLastNameAloneWhenTheFirstNameIsEmpty() throws Exception {
        MainActivity main = startSettled();
        // Emptying the first name on the server before sign-in makes the loaded account carry an
        // empty first name.
        serverUser(MARIO).addProperty("first_name", "");
        main.findViewById(R.id.menu_profile).performClick();
        signInAs(view(main, FragmentManagerService.UP_SIGNIN_TAG), MARIO, "Password1!");
        waitFor("the account", () -> MainActivity.account != null && MainActivity.account.getBillingProfiles() != null);
        main.findViewById(R.id.menu_profile).performClick();

        View home = view(main, FragmentManagerService.UP_CONTENT_TAG);
        // The text is compared after trim, so blanks around the shown name do not matter.
        assertEquals("Rossi", ((TextView) home.findViewById(R.id.profile_user_name)).getText().toString().trim());
        assertEquals("R", ((TextView) home.findViewById(R.id.profile_user_initials)).getText().toString().trim());
    }

    @Test
    public void signUpAcceptsTheTermsThenTheNewAccountSignsIn() throws Exception {
        MainActivity main = startSettled();
        main.findViewById(R.id.menu_profile).performClick();
        view(main, FragmentManagerService.UP_SIGNIN_SIGNUP_TAG).findViewById(R.id.tabSignUp).performClick();
        View form = view(main, FragmentManagerService.UP_SIGNUP_TAG);
        type(form, R.id.editNameSignUp, "Anna");
        type(form, R.id.editSurnameSignUp, "Verdi");
        // The server record is looked up below without the space, so the address must reach the
        // server trimmed.
        type(form, R.id.editUsernameSignUp, "anna.verdi@example.com "); // a space typed after the address
        type(form, R.id.editPasswordSignUp, "Secret12!");
        type(form, R.id.editRepeatPasswordSignUp, "Secret12!");
        form.findViewById(R.id.buttonSignUp).performClick();

        View terms = view(main, FragmentManagerService.UP_TERMSANDCOND_TAG);
        View read = terms.findViewById(R.id.buttonTermsAndConditionsRead);
        assertFalse(read.isEnabled());
        // The read button enables only once the terms web view has scrolled.
        terms.findViewById(R.id.webview_terms_and_conditions).scrollTo(0, 100);
        assertTrue(read.isEnabled());
        read.performClick();

        View accept = view(main, FragmentManagerService.UP_ACCEPT_TERMSANDCOND_TAG);
        // Agreement checkboxes are tagged with agreement keys and built after the agreements load,
        // hence the wait.
        waitFor("the agreements", () -> accept.findViewWithTag("TERMS_2024") != null);
        ((CheckBox) accept.findViewWithTag("TERMS_2024")).setChecked(true);
        View acceptButton = accept.findViewById(R.id.buttonAcceptTermsAndConditionsRead);
        // Both TERMS_2024 and PRIVACY_2024 must be checked before accepting is allowed.
        assertFalse("a mandatory agreement is still unchecked", acceptButton.isEnabled());
        ((CheckBox) accept.findViewWithTag("PRIVACY_2024")).setChecked(true);
        assertTrue(acceptButton.isEnabled());
        acceptButton.performClick();

        view(main, FragmentManagerService.UP_COMPLETE_SIGNUP_TAG).findViewById(R.id.buttonCloseCompleteSignup).performClick();
        View signInForm = view(main, FragmentManagerService.UP_SIGNIN_TAG);
        // The accepted agreement is stored on the server's new user.
        assertTrue(serverUser("anna.verdi@example.com").getAsJsonObject("agreements").get("TERMS_2024").getAsBoolean());

        signInAs(signInForm, "anna.verdi@example.com", "Secret12!");
        waitFor("the new account", () -> MainActivity.account != null && "anna.verdi@example.com".equals(MainActivity.account.getEmail()));
        assertTrue(preferences().getBoolean("user_logged", false));
    }

    @Test
    public void aFirstSocialLoginGoesThroughTheTermsAndEndsSignedIn() throws Exception {
        MainActivity main = startSettled();
        // With TERMS_2024 unaccepted on the server, the social login has to pass through the terms
        // screens.
        serverUser(MARIO).getAsJsonObject("agreements").addProperty("TERMS_2024", false);
        main.findViewById(R.id.menu_profile).performClick();
        ((SigninFragment) shown(main, FragmentManagerService.UP_SIGNIN_TAG)).onSuccess(new LoginResult(new AccessToken("facebook-token-mario")));

        // The Facebook callback above is called directly with a token that ends up signing in
        // MARIO, as the final wait shows.
        View terms = view(main, FragmentManagerService.UP_TERMSANDCOND_TAG);
        terms.findViewById(R.id.webview_terms_and_conditions).scrollTo(0, 100);
        terms.findViewById(R.id.buttonTermsAndConditionsRead).performClick();
        View accept = view(main, FragmentManagerService.UP_ACCEPT_TERMSANDCOND_TAG);
        waitFor("the agreements", () -> accept.findViewWithTag("TERMS_2024") != null);
        ((CheckBox) accept.findViewWithTag("TERMS_2024")).setChecked(true);
        ((CheckBox) accept.findViewWithTag("PRIVACY_2024")).setChecked(true);
        accept.findViewById(R.id.buttonAcceptTermsAndConditionsRead).performClick();
        view(main, FragmentManagerService.UP_COMPLETE_SIGNUP_TAG).findViewById(R.id.buttonCloseCompleteSignup).performClick();

        // The flow ends signed in as MARIO, with billing profiles loaded.
        waitFor("the account", () -> MainActivity.account != null && MARIO.equals(MainActivity.account.getEmail())
                && MainActivity.account.getBillingProfiles() != null);
    }

    @Test
    public void signUpChecksEmailPasswordAndRepeatAndRefusesAKnownEmail() {
        MainActivity main = startSettled();
        main.findViewById(R.id.menu_profile).performClick();
        view(main, FragmentManagerService.UP_SIGNIN_SIGNUP_TAG).findViewById(R.id.tabSignUp).performClick();
        View form = view(main, FragmentManagerService.UP_SIGNUP_TAG);
        View button = form.findViewById(R.id.buttonSignUp);

        // An address with no dot in its domain keeps the button disabled.
        type(form, R.id.editUsernameSignUp, "mario.rossi@example");
        type(form, R.id.editPasswordSignUp, "Secret12!");
        type(form, R.id.editRepeatPasswordSignUp, "Secret12!");
        assertFalse("email without a domain", button.isEnabled());
        type(form, R.id.editUsernameSignUp, MARIO);
        assertTrue(button.isEnabled());
        type(form, R.id.editRepeatPasswordSignUp, "Secret12?");
        assertFalse("repeat differs", button.isEnabled());
        type(form, R.id.editPasswordSignUp, "secret12");
        type(form, R.id.editRepeatPasswordSignUp, "secret12");
        // Lower case and digits only count as two kinds of character, which the form rejects.
        assertFalse("two kinds of character only", button.isEnabled());
        type(form, R.id.editPasswordSignUp, "Sec12!");
        type(form, R.id.editRepeatPasswordSignUp, "Sec12!");
        // Three kinds of character are present, but six characters are too few.
        assertFalse("shorter than 8", button.isEnabled());

        form.findViewById(R.id.editPasswordSignUp).requestFocus();
        // Tapping the signal beside the focused password field shows the requirements dialog.
        form.findViewById(R.id.editPasswordSignUpSignal).performClick();
        assertEquals(main.getString(R.string.alert_message_change_password_requirements), nextDialogMessage(null));

        Dialog before = ShadowDialog.getLatestDialog();
        type(form, R.id.editPasswordSignUp, "Secret12!");
        type(form, R.id.editRepeatPasswordSignUp, "Secret12!");
        // A valid form with MARIO's known email is refused by the server, and the terms screen
        // never opens.
        button.performClick();
        assertEquals(main.getString(R.string.alert_message_signup_duplicate_email), nextDialogMessage(before));
        assertNull(main.getSupportFragmentManager().findFragmentByTag(FragmentManagerService.UP_TERMSANDCOND_TAG));
    }

    @Test
    public void forgottenPasswordSendsTheResetMailForAKnownAddressOnly() throws Exception {
        MainActivity main = startSettled();
        main.findViewById(R.id.menu_profile).performClick();
        view(main, FragmentManagerService.UP_SIGNIN_TAG).findViewById(R.id.forgotPasswordSignIn).performClick();
        View popup = view(main, FragmentManagerService.UP_RESETPWD_TAG);
        View button = popup.findViewById(R.id.buttonResetPassword);
        assertFalse(button.isEnabled());
        // A blank email keeps the reset button disabled.
        type(popup, R.id.editEmailResetPassword, "  ");
        assertFalse(button.isEnabled());

        type(popup, R.id.editEmailResetPassword, "nobody@example.com");
        button.performClick();
        assertEquals(main.getString(R.string.alert_message_reset_password_wrong), nextDialogMessage(null));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // After the unknown-address dialog is dismissed, the popup stays open for another try.
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag(FragmentManagerService.UP_RESETPWD_TAG));

        Dialog before = ShadowDialog.getLatestDialog();
        type(popup, R.id.editEmailResetPassword, MARIO);
        button.performClick();
        assertEquals(main.getString(R.string.alert_message_reset_password_correct), nextDialogMessage(before));
        // A successful reset marks the server's user with "_reset".
        assertTrue(serverUser(MARIO).has("_reset"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Dismissing the success dialog also closes the popup.
        waitFor("the popup to close", () -> main.getSupportFragmentManager().findFragmentByTag(FragmentManagerService.UP_RESETPWD_TAG) == null);
    }

    @Test
    public void googleAndFacebookAnswerCancelledAndAProviderTokenSignsIn() {
        MainActivity main = startSettled();
        main.findViewById(R.id.menu_profile).performClick();
        SigninFragment signin = (SigninFragment) shown(main, FragmentManagerService.UP_SIGNIN_TAG);
        View form = signin.getView();

        form.findViewById(R.id.login_google_button).performClick();
        // The Google button starts an activity for a result; answering it with RESULT_CANCELED and
        // no data simulates the user backing out.
        Intent google = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(google, Activity.RESULT_CANCELED, null);
        form.findViewById(R.id.login_facebook_button).performClick();
        // Idling the main looper lets any work posted by the Facebook tap run before the checks.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(preferences().getBoolean("user_logged", false));
        // Neither path signs in or shows a dialog.
        assertNull(ShadowDialog.getLatestDialog());

        signin.onSuccess(new LoginResult(new AccessToken("facebook-token-mario")));
        waitFor("the social login", () -> MainActivity.account != null && MARIO.equals(MainActivity.account.getEmail()));
        // Provider sign-in sets login_social and always_connected.
        assertTrue(preferences().getBoolean("login_social", false));
        assertTrue(preferences().getBoolean("always_connected", false));
    }
}
