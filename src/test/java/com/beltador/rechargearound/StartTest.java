/*
 * Robolectric tests of the launch path. The first test covers the splash activity, its first-run
 * tracking dialog, and the hand-off to MainActivity with an anonymous login. The second covers the
 * dialog the splash shows when there is no network. The main looper is paused, so each test runs
 * posted work itself with idle or idleFor before it asserts. The static
 * MainActivity.anonymousAccount is shared with any other test in the same JVM, so the first test
 * clears it before starting.
 */
package com.beltador.rechargearound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import androidx.appcompat.app.AlertDialog;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class StartTest extends AppTest {

    /**
     * Opens the same private preferences file that the app writes its launch flags to, such as
     * first_open and app_tracking.
     */
    private static SharedPreferences preferences() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("Preferences", Context.MODE_PRIVATE);
    }

    /**
     * Fails with "no dialog shown" when nothing was shown. A dialog that is not an androidx
     * AlertDialog fails the cast instead.
     */
    private static AlertDialog latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog shown", dialog);
        return (AlertDialog) dialog;
    }

    @Test
    public void firstLaunchAsksForTrackingThenOpensTheMapAndLogsInAnonymously() {
        // The field is static and may hold an account from an earlier test, so it is cleared to
        // make the wait below prove a fresh anonymous login.
        MainActivity.anonymousAccount = null;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Moves the paused main looper's clock forward two seconds, so that work the splash posted
        // within that time runs before the test looks for its dialog.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // The negative button declines tracking. The preferences must then record first_open as
        // true and app_tracking as false.
        latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(preferences().getBoolean("first_open", false));
        // The default is true, so this assertion passes only if false was actually stored.
        assertEquals(false, preferences().getBoolean("app_tracking", true));

        // Robolectric only records the intent that the splash started, so the test builds
        // MainActivity itself from that recorded intent.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        // Polls until the anonymous account exists and its features have loaded.
        waitFor("the anonymous account", () -> MainActivity.anonymousAccount != null
                && MainActivity.anonymousAccount.getFeatures() != null);
        assertTrue(main.get().findViewById(R.id.drawer_layout).isShown());
    }

    @Test
    public void withoutConnectionTheSplashOffersRetryAndClose() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the splash takes the offline path and shows the retry and
        // close dialog.
        shadowOf(manager).setActiveNetworkInfo(null);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AlertDialog dialog = latestDialog();
        assertEquals(splash.getString(R.string.alert_retry), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals(splash.getString(R.string.alert_close), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Retry starts the splash again. The start is recorded on the application shadow, so it is
        // read from there rather than from the activity.
        assertEquals(SplashActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
