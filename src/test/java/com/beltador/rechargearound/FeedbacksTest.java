/*
 * Covers the signed-in user's feedback list. The first test reaches into the in-process server's
 * user record by reflection and appends twenty older reviews, enough for a second page. It then
 * deletes two rows from "All", confirming each dialog, and scrolls to load the next page. It
 * checks the private and public segments, deletes a public review and expects the account total to
 * have fallen by three. The second test checks that swiping a private report opens no dialog and
 * removes nothing.
 */
package com.beltador.rechargearound;

import static com.beltador.rechargearound.WalletTest.idle;
import static com.beltador.rechargearound.WalletTest.latestDialog;
import static com.beltador.rechargearound.WalletTest.shown;
import static com.beltador.rechargearound.WalletTest.signIn;
import static com.beltador.rechargearound.WalletTest.swipeAndTap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltador.rechargearound.fragments.popups.userprofile.FeedbacksFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Map;

import stubserver.StubServer;

@Config(qualifiers = "w800dp-h1200dp")
public class FeedbacksTest extends AppTest {

    @Test
    public void myFeedbacksArePagedPastDeletedReviewsSplitPublicAndPrivateAndAPublicOneIsDeleted() throws Exception {
        // Added before sign-in so the first page load already includes them.
        addReviews(20);
        MainActivity main = signIn();
        // Read just after sign-in; the end of the test compares it against the three deletions.
        int total = MainActivity.account.getTotal_feedback();
        View screen = openFeedbacks(main);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        waitFor("the first page", () -> list.getAdapter().getItemCount() == 20);

        // Two reviews are deleted from "All" before the next page comes (the second row is a private report).
        swipeAndTap(main, list, 0, 0);
        // A swipe alone deletes nothing; the row goes only after the positive button of the
        // confirmation dialog.
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the newest review deleted", () -> list.getAdapter().getItemCount() == 19);
        // Each deletion is awaited before the next swipe, so row indices refer to the updated
        // list.
        swipeAndTap(main, list, 1, 0);
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the next review deleted", () -> list.getAdapter().getItemCount() == 18);

        // Position 17 is the last of the remaining 18 rows; reaching it loads the next page, which
        // adds one row for 19.
        list.smoothScrollToPosition(17);
        waitFor("the second page", () -> list.getAdapter().getItemCount() == 19);
        // Scrolling a full height brings row 18 into view, and that row holds the review added
        // first, which has the earliest timestamp.
        list.scrollBy(0, list.getHeight());
        idle();
        assertNotNull("the second page's review is not shown", list.findViewHolderForAdapterPosition(18));
        assertEquals("Recensione 0", text(list, 18, R.id.rating_text));

        // The private segment holds only the seeded report.
        screen.findViewById(R.id.notPublicFeedbacks).performClick();
        idle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Il cavo del connettore 2 è danneggiato.", text(list, 0, R.id.rating_text));

        screen.findViewById(R.id.publicFeedbacks).performClick();
        idle();
        // 19 rows less the one private report leave 18 public ones.
        assertEquals(18, list.getAdapter().getItemCount());
        String first = text(list, 0, R.id.rating_text);
        swipeAndTap(main, list, 0, 0);
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Both the count and a changed first row are awaited, so the assertion sees the list after
        // the removal.
        waitFor("the deleted feedback gone", () -> list.getAdapter().getItemCount() == 17 && !first.equals(text(list, 0, R.id.rating_text)));
        // Three reviews were deleted in all, two from "All" and one from the public segment.
        assertEquals(total - 3, MainActivity.account.getTotal_feedback());
    }

    @Test
    public void aPrivateReportOffersNoDelete() {
        MainActivity main = signIn();
        View screen = openFeedbacks(main);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        waitFor("the three feedbacks", () -> list.getAdapter().getItemCount() == 3);

        // Capturing the latest dialog first lets assertSame prove that the swipe opened no new
        // one.
        Dialog before = ShadowDialog.getLatestDialog();
        swipeAndTap(main, list, 1, 0);
        assertSame(before, ShadowDialog.getLatestDialog());
        assertEquals(3, list.getAdapter().getItemCount());
    }

    // ---------------------------------------------------------------------------------------------

    private static View openFeedbacks(MainActivity main) {
        tapOnScreen(main, main.findViewById(R.id.ch_feedbacks));
        return shown(main, FeedbacksFragment.class).getView();
    }

    /**
     * Scrolls before reading so that the view holder exists, and idle() lets the layout run.
     */
    private static String text(RecyclerView list, int position, int id) {
        list.scrollToPosition(position);
        idle();
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /** Gives the seeded user more older station reviews on the stand-in server, enough for a second page. */
    @SuppressWarnings("unchecked")
    private static void addReviews(int count) throws Exception {
        // The static store and its users map are private, so reflection opens them; the user's
        // JsonObject is changed in place, and the server serves the new reviews on its next
        // request.
        Field storeField = StubServer.class.getDeclaredField("store");
        storeField.setAccessible(true);
        Object store = storeField.get(null);
        Field usersField = store.getClass().getDeclaredField("users");
        usersField.setAccessible(true);
        JsonObject user = ((Map<String, JsonObject>) usersField.get(store)).get("mario.rossi@example.com");
        JsonArray feedbacks = user.getAsJsonArray("feedbacks");
        for (int i = 0; i < count; i++) {
            JsonObject review = new JsonObject();
            // Ids start at 100, and the day field of each timestamp is i + 1, so a higher i gives
            // a newer review.
            review.addProperty("feedback_id", 100 + i);
            review.addProperty("type", "LocationFeedback");
            review.addProperty("location_id", "00000000-0000-4000-8000-000000000001");
            review.addProperty("provider_id", 0);
            review.addProperty("body", "Recensione " + i);
            review.addProperty("rating", 3);
            review.addProperty("timestamp", String.format("2023-01-%02dT10:00:000000", i + 1));
            review.addProperty("moderated", true);
            review.add("resources", new JsonArray());
            feedbacks.add(review);
        }
    }
}
