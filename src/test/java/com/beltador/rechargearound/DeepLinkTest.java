/*
 * Feeds links to the running main activity as new VIEW intents and checks where each one lands.
 * Station links put the map in focus mode on a named station, and a socket link also opens the
 * charge flow. An unknown connector shows a not-found alert, and the app's callback links open the
 * cards or the charge history. A fleet code asks a guest to sign in, and other web links go to a
 * browser. Fragments are located by tag through a recursive search of nested fragment managers.
 */
package com.beltador.rechargearound;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Test;

public class DeepLinkTest extends AppTest {

    /**
     * Shared by the helpers; each test assigns it from startMain before its first open().
     */
    private MainActivity main;

    @Test
    public void socketLinkFocusesTheStationAndOpensTheChargeFlow() {
        main = startMain();
        // The socket link names a single connector, so beyond focusing its station it opens the
        // charge flow.
        open("https://localhost:8452/web/socket/IT*CLU*E0021*1");
        waitForFocusOn("Ricarica in Via Nazionale, Roma", "Colonnine Urbane");
        waitFor("the charge flow", () -> fragment("FRAGMENT_WRAPPER_TAG") != null);
    }

    @Test
    public void chargeboxLinksFocusTheStationAndUnknownSocketsAreReported() {
        main = startMain();
        // Three chargebox forms are covered: a cb query parameter, a short id in the path and a
        // UUID in the path.
        open("https://localhost:8452/web?cb=loc-008");
        waitForFocusOn("Ricarica in Viale Marconi, Roma", null);
        open("https://localhost:8452/web/chargebox/loc-016");
        waitForFocusOn("Ricarica in Via Casilina, Roma", null);
        open("https://localhost:8452/web/chargebox/00000000-0000-4000-8000-000000000002");
        waitForFocusOn("Ricarica in Via Nazionale, Roma", null);
        // A chargebox link stops at focus mode; unlike a socket link, it opens no charge flow.
        assertEquals(null, fragment("FRAGMENT_WRAPPER_TAG"));

        open("https://localhost:8452/web?cn_name=IT*NONE*1");
        String notFound = main.getString(R.string.error_palina_not_found);
        // The alert is found by its text anywhere in the window, since no reference to its view is
        // held.
        waitFor("the not-found alert", () -> shows(main.getWindow().getDecorView(), notFound));
    }

    @Test
    public void satispayCallbacksOpenTheCardsAndTheHistory() {
        main = startMain();
        MenuTest.logIn(main);
        open("rechargearoundicallback://satispay");
        waitFor("the cards", () -> fragment("CREDIT_CARDS_TAG") != null);

        open("rechargearoundicallback://retrytopaysatispay?status=ok&transactionId=tx-1");
        waitFor("the history", () -> fragment("FRAGMENT_MAIN_CHARGES_HISTORY") != null);
    }

    /**
     * A null detail skips the detail check, for links whose detail line is not asserted.
     */
    private void waitForFocusOn(String title, String detail) {
        View focus = main.findViewById(R.id.container_focus_mode);
        TextView titleView = focus.findViewById(R.id.focus_title);
        waitFor("focus on " + title, () -> focus.getVisibility() == View.VISIBLE
                && title.equals(titleView.getText().toString()));
        if (detail != null) assertEquals(detail, ((TextView) focus.findViewById(R.id.focus_detail)).getText().toString());
    }

    /**
     * Depth-first search for a shown TextView with exactly this text; a hidden subtree fails at
     * its root, because isShown is false under any hidden ancestor.
     */
    static boolean shows(View view, String text) {
        if (!view.isShown()) return false;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) if (shows(group.getChildAt(i), text)) return true;
        }
        return false;
    }

    @Test
    public void fleetCodeLinkAsksAGuestToSignInAndOtherLinksOpenTheBrowser() {
        main = startMain();
        open("https://localhost:8452/web?ft=FLEET-ACME-2024");
        waitFor("the login", () -> fragment("UP_SIGNIN_TAG") != null);
        // The sign-in fragment's arguments name the operation to run once the guest has logged in.
        assertEquals("redeemConventionCode", fragment("UP_SIGNIN_TAG").getArguments().getString("afterLoginOperation"));

        open("https://localhost:8452/web/other");
        Intent browser = shadowOf(main).getNextStartedActivity();
        // Robolectric records the started intent rather than launching it; its selector carries
        // the browser category and the intent keeps the original link.
        assertEquals(Intent.CATEGORY_APP_BROWSER, browser.getSelector().getCategories().iterator().next());
        assertEquals("https://localhost:8452/web/other", browser.getDataString());
    }

    private void open(String link) {
        // Called directly, as when a link reaches an activity that is already running.
        main.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }

    private Fragment fragment(String tag) {
        return find(main.getSupportFragmentManager().getFragments(), tag);
    }

    /**
     * A matching tag is returned even from a fragment that is no longer added; only added
     * fragments are searched for children.
     */
    private static Fragment find(java.util.List<Fragment> fragments, String tag) {
        for (Fragment f : fragments) {
            if (tag.equals(f.getTag())) return f;
            if (!f.isAdded()) continue;
            Fragment child = find(f.getChildFragmentManager().getFragments(), tag);
            if (child != null) return child;
        }
        return null;
    }
}
