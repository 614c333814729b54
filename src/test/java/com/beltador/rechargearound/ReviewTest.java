/*
 * Exercises station reviews: reading the list and average, adding a rated text review, and sending
 * a gallery photo as a media review. The screens are driven through ChargeTest helpers from a
 * station's card. Results are checked against the server's stored data, through reviewsOf and
 * through media(), which collects the resources of the station's media feedbacks.
 */
package com.beltador.rechargearound;

import static com.beltador.rechargearound.ChargeTest.openStation;
import static com.beltador.rechargearound.ChargeTest.reviewsOf;
import static com.beltador.rechargearound.ChargeTest.signIn;
import static com.beltador.rechargearound.ChargeTest.startAt;
import static com.beltador.rechargearound.ChargeTest.text;
import static com.beltador.rechargearound.ChargeTest.waitForFragment;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.recyclerview.widget.RecyclerView;

import com.beltador.rechargearound.fragments.popups.recharge.AddReviewFragment;
import com.beltador.rechargearound.fragments.popups.recharge.ReviewFragment;

import org.junit.Before;
import org.junit.Test;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class ReviewTest extends AppTest {

    /** 00000000-0000-4000-8000-000000000002, Stazione Roma Via Nazionale: one seeded review of 5 stars. */
    static final double NAZIONALE_LAT = 41.886683, NAZIONALE_LNG = 12.42568;

    @Test
    public void stationReviewsListTheirAverageAndANewReviewChangesIt() {
        MainActivity main = startAt(NAZIONALE_LAT, NAZIONALE_LNG);
        signIn(main);
        View card = openStation(main, NAZIONALE_LAT, NAZIONALE_LNG);
        // Tapping the card's rating text opens the station's reviews.
        tapOnScreen(main, card.findViewById(R.id.rating_desc));

        View reviews = waitForFragment(main, ReviewFragment.class).getView();
        RecyclerView list = reviews.findViewById(R.id.recycler_view_review);
        waitFor("the reviews", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // With only the seeded 5-star review, the average reads "5".
        waitFor("the average", () -> text(reviews, R.id.rating_desc).equals("5"));

        reviews.findViewById(R.id.button_add_review).performClick();
        View form = waitForFragment(main, AddReviewFragment.class).getView();
        ((RatingBar) form.findViewById(R.id.rating)).setRating(3);
        ((EditText) form.findViewById(R.id.editText_report)).setText("Colonnina lenta ma funzionante");
        form.findViewById(R.id.button_send_report).performClick();

        // The server must hold two reviews before the list is checked, so the screen is compared
        // against stored data.
        waitFor("the review to be stored", () -> reviewsOf("00000000-0000-4000-8000-000000000002").size() == 2);
        View back = waitForFragment(main, ReviewFragment.class).getView();
        RecyclerView again = back.findViewById(R.id.recycler_view_review);
        // The average of the seeded 5 and the new 3 is (5 + 3) / 2 = 4, shown as "4".
        waitFor("the new list and average", () -> again.getAdapter() != null && again.getAdapter().getItemCount() == 2
                && text(back, R.id.rating_desc).equals("4"));
        // The new review is the second one stored, index 1, with the rating given in the form.
        assertEquals(3, reviewsOf("00000000-0000-4000-8000-000000000002").get(1).get("rating").getAsInt());
    }

    @Test
    public void aPhotoFromTheGalleryIsSentAsAMediaReviewAndUploaded() throws Exception {
        MainActivity main = startAt(NAZIONALE_LAT, NAZIONALE_LNG);
        signIn(main);
        // The card's photo button also leads to the reviews screen, where the add-review form is
        // opened.
        openStation(main, NAZIONALE_LAT, NAZIONALE_LNG).findViewById(R.id.btn_photo).performClick();
        waitForFragment(main, ReviewFragment.class).getView().findViewById(R.id.button_add_review).performClick();
        View form = waitForFragment(main, AddReviewFragment.class).getView();

        tapOnScreen(main, form.findViewById(R.id.take_picture));
        tapOnScreen(main, form.findViewById(R.id.open_gallery));
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Bitmap photo = Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        // A 32 by 24 blue bitmap is returned in the "data" extra as the picked picture.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        form.findViewById(R.id.button_send_report).performClick();

        // Counts resources rather than feedbacks, so exactly one uploaded picture is expected.
        waitFor("the photo on the server", () -> media("00000000-0000-4000-8000-000000000002").size() == 1);
        // The first five characters of media_type, after lowercasing, must read "image".
        assertEquals("image", ChargeTest.str(media("00000000-0000-4000-8000-000000000002").get(0), "media_type").toLowerCase().substring(0, 5));
        waitFor("the form to close", () -> ChargeTest.find(main, AddReviewFragment.class) == null);
    }

    /** The pictures of the user's media reviews of a station, as the server holds them. */
    private static List<JsonObject> media(String locationId) {
        try {
            List<JsonObject> out = new ArrayList<>();
            // Scans every stored feedback on the server.
            for (JsonObject f : serverItems("feedbacks")) {
                // Only media feedbacks of this station count; other feedback types and other
                // stations are skipped.
                if (locationId.equals(ChargeTest.str(f, "location_id")) && "LocationMediaFeedback".equals(ChargeTest.str(f, "type"))) {
                    // Every resource of each matching feedback is added, so the size is the number
                    // of pictures.
                    out.addAll(arr(f, "resources"));
                }
            }
            return out;
        } catch (Exception e) {
            // Turns checked exceptions into an AssertionError, which lets the method be called
            // inside a waitFor lambda.
            throw new AssertionError(e);
        }
    }
}
