/*
 * Checks how Back walks down a stack of a popup over a settings screen over a location preview,
 * one layer per press, and then the exit warning. With nothing left to close, a press shows a
 * toast; a second press more than a second later only warns again, and one within the second ends
 * the process. The test catches that exit with a SecurityManager whose checkExit throws.
 */
package com.beltador.rechargearound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.time.Duration;

public class BackTest extends AppTest {

    @Test
    public void backClosesPopupScreenPreviewInTurnThenAsksToPressAgain() {
        MainActivity main = startMain();
        // A view link delivered as a new intent opens the location preview.
        main.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://localhost:8452/web?cb=loc-008")));
        View preview = main.findViewById(R.id.nestedScrollView);
        waitFor("the preview", () -> preview.getVisibility() == View.VISIBLE);
        MenuTest.openMenuAndTap(main, R.id.menu_faq);
        MenuTest.waitForFragment(main, "FRAGMENT_MAIN_SETTINGS_TAG");
        // A user_note intent shows a popup titled by the title extra.
        main.onNewIntent(new Intent(main, MainActivity.class).putExtra("category", "user_note").putExtra("title", "Avviso").putExtra("body", "Testo"));
        waitFor("the popup", () -> DeepLinkTest.shows(main.getWindow().getDecorView(), "Avviso"));

        // The first press closes only the popup; the preview stays.
        main.onBackPressed();
        waitFor("the popup to close", () -> !DeepLinkTest.shows(main.getWindow().getDecorView(), "Avviso"));
        assertEquals(View.VISIBLE, preview.getVisibility());

        // Closing the screen and the preview shows no toast.
        main.onBackPressed();
        waitFor("the screen and then the preview to close", () -> MenuTest.fragment(main, "FRAGMENT_MAIN_SETTINGS_TAG") == null
                && preview.getVisibility() != View.VISIBLE);
        assertNull(ShadowToast.getLatestToast());

        // Nothing is left to close, so the press only warns.
        main.onBackPressed();
        assertEquals(main.getString(R.string.toast_exit_app), ShadowToast.getTextOfLatestToast());
        // The second press must come within a second; later, Back only warns again.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        main.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());

        // Within the second, the next press leaves the app: its exit is caught here.
        SecurityManager system = System.getSecurityManager();
        // checkPermission allows everything so that installing the manager succeeds; checkExit
        // throws with the status, so System.exit cannot stop the test JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            main.onBackPressed();
            fail("the app did not leave");
        } catch (SecurityException exit) {
            // The app exits with status 1.
            assertEquals("exit 1", exit.getMessage());
        } finally {
            // Restored in finally so that later tests run without the throwing manager.
            System.setSecurityManager(system);
        }
        // The activity is already finishing when the exit is attempted.
        assertTrue(main.isFinishing());
    }
}
