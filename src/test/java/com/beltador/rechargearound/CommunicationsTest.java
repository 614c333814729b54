/*
 * Drives the communications screen through the main activity after a login. The first test waits
 * for the unread badge, then opens the message list and switches between the unread and read
 * segments. It marks a message read and deletes another with the row swipe buttons, checking the
 * badge after each step. The second test posts extra notes straight to the local server with the
 * session's bearer token, then scrolls to the end of the first page so the next page loads.
 */
package com.beltador.rechargearound;

import static com.beltador.rechargearound.CardsTest.idle;
import static com.beltador.rechargearound.CardsTest.login;
import static com.beltador.rechargearound.CardsTest.rowWithText;
import static com.beltador.rechargearound.CardsTest.waitForFragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.beltador.rechargearound.fragments.main.ComunicationsFragment;
import com.beltador.rechargearound.utils.services.api.ServiceTask;

import org.junit.Test;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Communications: unread and read segments, mark read, delete, the unread badge, and paging. */
public class CommunicationsTest extends AppTest {

    /**
     * Returns the badge text only while its container is visible and an empty string otherwise, so
     * "" means no badge; visibility is read from the container, the text from a separate view
     * inside it.
     */
    private static String badge(MainActivity main) {
        View badge = main.findViewById(R.id.menu_communications_badge_text);
        boolean shown = main.findViewById(R.id.menu_communications_badge).getVisibility() == View.VISIBLE;
        return shown ? ((android.widget.TextView) badge).getText().toString() : "";
    }

    @Test
    public void messagesAreReadMarkedReadAndDeletedWithTheBadgeFollowing() throws Exception {
        MainActivity main = startMain();
        login(main, R.id.menu_profile);
        // The seeded account starts with two unread messages, so the badge must read "2" before
        // the list is opened.
        waitFor("the unread badge", () -> "2".equals(badge(main)));

        main.findViewById(R.id.menu_comunications).performClick();
        ComunicationsFragment messages = waitForFragment(main, ComunicationsFragment.class);
        View view = messages.requireView();
        RecyclerView list = view.findViewById(R.id.communicationsList);
        // The first callback builds the failure message; the wait needs both the adapter count and
        // the laid-out children, so that swipe targets exist.
        CardsTest.waitFor("the two unread messages", () -> CardsTest.describe(list) + " items=" + list.getAdapter().getItemCount(),
                () -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        assertEquals(View.VISIBLE, view.findViewById(R.id.communication_container_segment).getVisibility());

        // In the seeded data the read segment holds a single message.
        view.findViewById(R.id.communication_read_switch).performClick();
        idle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertNotNull(rowWithText(list, "Benvenuto"));

        view.findViewById(R.id.communication_to_read_switch).performClick();
        // The unread rows are rebuilt on the switch, so both counts are awaited again before
        // swiping.
        waitFor("the unread list", () -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        CardsTest.tapSwipeButton(messages, list, 0, 0); // mark read
        // One wait covers both effects of marking read: the row leaves the unread list and the
        // badge drops from 2 to 1.
        waitFor("one unread message left", () -> list.getAdapter().getItemCount() == 1 && "1".equals(badge(main)));

        // The adapter count can drop before layout removes the old row, so the next swipe waits
        // for exactly one child.
        waitFor("the row", () -> list.getChildCount() == 1);
        CardsTest.tapSwipeButton(messages, list, 0, 1); // delete
        // With the last unread message gone the empty placeholder shows and the badge container
        // hides, so badge() returns "".
        waitFor("no unread message", () -> view.findViewById(R.id.emptyListIconLayout).getVisibility() == View.VISIBLE);
        assertEquals("", badge(main));
    }

    @Test
    public void theNextPageLoadsAtTheEndOfTheList() throws Exception {
        MainActivity main = startMain();
        login(main, R.id.menu_profile);
        // Every note is posted as the signed-in user, with this session token.
        String token = ServiceTask.GetBearerToken(main);
        // The 22 new notes plus the 2 seeded unread messages make 24, while a page holds 20.
        for (int i = 1; i <= 22; i++) addNote(token, "Avviso " + i);

        main.findViewById(R.id.menu_comunications).performClick();
        ComunicationsFragment messages = waitForFragment(main, ComunicationsFragment.class);
        RecyclerView list = messages.requireView().findViewById(R.id.communicationsList);
        waitFor("the first page", () -> list.getAdapter().getItemCount() == 20);

        // Position 19 is the last row of the first page; reaching it fetches the remaining 4,
        // hence 24.
        list.smoothScrollToPosition(19);
        CardsTest.waitFor("the second page", () -> CardsTest.describe(list) + " items=" + list.getAdapter().getItemCount(),
                () -> list.getAdapter().getItemCount() == 24);
    }

    /** Adds an unread note for the signed-in user, as the back office does. */
    private static void addNote(String token, String title) throws Exception {
        // The port comes from the system property stub.server.port and defaults to 8443.
        HttpURLConnection c = (HttpURLConnection) new URL("https://localhost:" + Integer.getInteger("stub.server.port", 8443) + "/api/account/note").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Authorization", "Bearer " + token);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("{\"title\":\"" + title + "\",\"body\":\"Testo\",\"read\":false}").getBytes(StandardCharsets.UTF_8));
        }
        // Any status other than 200 fails at once, instead of surfacing later as a wrong page
        // count.
        assertEquals(200, c.getResponseCode());
    }
}
