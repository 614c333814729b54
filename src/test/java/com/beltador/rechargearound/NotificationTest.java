/*
 * Feeds push messages to NotificationService, reads the notification it posts from the shadowed
 * NotificationManager, and hands the notification's tap intent to MainActivity to check which
 * screen opens. A third test checks that a refreshed push token is stored and later sent on with a
 * refreshed session after sign-in. The helpers are borrowed from MenuTest.
 */
package com.beltador.rechargearound;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

public class NotificationTest extends AppTest {

    /**
     * Set at the start of each test.
     */
    private MainActivity main;

    @Test
    public void tappingAPushNotificationOpensItsSection() {
        main = startMain();
        Intent tap = post("menu_faq", "Novità", "Leggi le domande frequenti");
        // The tap intent must target MainActivity itself, since it is delivered here through
        // onNewIntent.
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        // A "menu_faq" category opens the settings screen with type "faqs", as the FAQ menu entry
        // does.
        main.onNewIntent(tap);
        waitFor("the FAQ", () -> {
            Fragment f = main.getSupportFragmentManager().findFragmentByTag("FRAGMENT_MAIN_SETTINGS_TAG");
            return f != null && "faqs".equals(f.getArguments().getString("type"));
        });
    }

    @Test
    public void aMessageForTheUserOpensTheNotePopup() {
        main = startMain();
        main.onNewIntent(post("user_message", "Ricarica completata", "La tua ricarica è terminata"));
        waitFor("the note popup", () -> DeepLinkTest.shows(main.getWindow().getDecorView(), "Ricarica completata"));
        // A user message shows its title in a popup rather than opening the messages section.
        assertEquals(null, main.getSupportFragmentManager().findFragmentByTag("FRAGMENT_MAIN_COMUNICATIONS"));
    }

    @Test
    public void aNewTokenIsKeptAndSentWithTheNextAccountLoad() {
        main = startMain();
        Robolectric.setupService(NotificationService.class).onNewToken("fcm-token-2");
        // The new token is first stored as the refreshed id, and it becomes "registration_id" only
        // once it has been sent.
        assertEquals("fcm-token-2", MenuTest.prefs().getString("refreshed_registration_id", null));
        // The session the sign-in gets, taken as it is stored: the refresh may follow before a wait here returns.
        String[] signedIn = new String[1];
        SharedPreferences.OnSharedPreferenceChangeListener signIn = (prefs, key) -> {
            if ("user_logged".equals(key) && prefs.getBoolean(key, false)) signedIn[0] = prefs.getString("token", null);
        };
        // Registered before sign-in so the first stored session is captured.
        MenuTest.prefs().registerOnSharedPreferenceChangeListener(signIn);
        MenuTest.openMenuAndTap(main, R.id.menu_profile);
        signInAs(MenuTest.waitForFragment(main, "UP_SIGNIN_TAG").getView(), MARIO, "Password1!");
        waitFor("the token sent with a refreshed session", () -> "fcm-token-2".equals(MenuTest.prefs().getString("registration_id", null))
                && signedIn[0] != null && !MenuTest.prefs().getString("token", "").equals(signedIn[0]));
        MenuTest.prefs().unregisterOnSharedPreferenceChangeListener(signIn);
    }

    private Intent post(String category, String title, String body) {
        NotificationService service = Robolectric.setupService(NotificationService.class);
        // The category goes in the message data, and the title and body are given separately.
        service.onMessageReceived(new RemoteMessage(Map.of("category", category), title, body));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The most recent notification is the last one in the shadow's list.
        Notification notification = shadowOf(manager).getAllNotifications().get(shadowOf(manager).getAllNotifications().size() - 1);
        assertEquals(title, shadowOf(notification).getContentTitle().toString());
        // The channel id must equal the category, for example "menu_faq".
        assertEquals(category, notification.getChannelId());
        // Returns the intent wrapped by the notification's PendingIntent, which is what a tap
        // would deliver.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }
}
