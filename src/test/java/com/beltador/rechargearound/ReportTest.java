/*
 * Drives the report, feedback, FAQ and terms screens of MainActivity end to end under Robolectric.
 * Each report test starts the app, usually logs in, and reaches the topic list from the menu or
 * from a station card. It then fills the SendReportArgumentFragment form and waits for the dialog
 * that answers the send. Gallery and camera picks are simulated by answering the started
 * activity-for-result intent with a Bitmap in the "data" extra. The category list and the map
 * marker are tapped with synthesized touch events, while most buttons use performClick. The FAQ
 * and terms tests read the URL last loaded into the settings WebView.
 */
package com.beltador.rechargearound;

import static com.beltador.rechargearound.CardsTest.findFragment;
import static com.beltador.rechargearound.CardsTest.idle;
import static com.beltador.rechargearound.CardsTest.login;
import static com.beltador.rechargearound.CardsTest.waitForFragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.beltador.rechargearound.fragments.main.ImageViewerFragment;
import com.beltador.rechargearound.fragments.main.SelectArgumentFragment;
import com.beltador.rechargearound.fragments.main.SendReportArgumentFragment;
import com.beltador.rechargearound.fragments.main.SettingsFragment;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.CountDownLatch;

/** Reports (general and about a station, with photos), app feedback, and the FAQ and terms pages. */
public class ReportTest extends AppTest {

    @Test
    public void aGeneralReportWithTwoPhotosIsSentAndConfirmed() {
        MainActivity main = startMain();
        login(main, R.id.menu_profile);
        main.findViewById(R.id.menu_report).performClick();
        SelectArgumentFragment select = waitForFragment(main, SelectArgumentFragment.class);
        RecyclerView categories = select.requireView().findViewById(R.id.recycler_view_argument);
        // The adapter can report items before any row is laid out, so both counts must be positive
        // before getChildAt(0) below returns a real row.
        waitFor("the categories", () -> categories.getAdapter().getItemCount() > 0 && categories.getChildCount() > 0);
        // Tapping the first topic is what opens the report form.
        tap(categories, categories.getChildAt(0));

        SendReportArgumentFragment send = waitForFragment(main, SendReportArgumentFragment.class);
        View view = send.requireView();
        ((EditText) view.findViewById(R.id.editText_report)).setText("La app si chiude aprendo la mappa");
        // Each pick adds one photo, so two picks leave two items in the media strip.
        pickFromGallery(main, view);
        pickFromGallery(main, view);
        RecyclerView media = view.findViewById(R.id.recycler_view_media);
        assertEquals(2, media.getAdapter().getItemCount());

        // A picked photo opens full screen, one page of two.
        waitFor("the photo thumbnails", () -> media.getChildCount() == 2);
        // Tapping the thumbnail at index 1 opens the viewer on that photo, which is why the
        // pager's current item is 1 and the title reads "2 of 2".
        media.getChildAt(1).findViewById(R.id.image_send_report).performClick();
        ImageViewerFragment viewer = waitForFragment(main, ImageViewerFragment.class);
        ViewPager pager = viewer.requireView().findViewById(R.id.fullscreen_viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // The title is polled rather than read once, since it may be set after the pager settles.
        waitFor("the page title", () -> ((TextView) viewer.requireView().findViewById(R.id.title_bar)).getText().toString().equals("2 of 2"));
        viewer.requireView().findViewById(R.id.close_viewer).performClick();
        // The viewer must be gone before send is pressed, so the click lands on the form rather
        // than on the viewer.
        waitFor("the viewer to close", () -> findFragment(main.getSupportFragmentManager(), ImageViewerFragment.class) == null);

        view.findViewById(R.id.button_send_report).performClick();
        // Passes only if the exact sent message appears and closing it also removes the report
        // screens.
        confirmSent(main);
    }

    @Test
    public void aStationReportShowsTheDistanceAndIsSent() {
        // These start coordinates lie about 44 m from the station opened next (0.000317° of
        // latitude and 0.00032° of longitude apart), which gives the topic list a distance to
        // display.
        MainActivity main = ChargeTest.startAt(41.8870, 12.4260);
        login(main, R.id.menu_profile);
        View card = openStation(main, 41.886683, 12.42568); // Stazione Roma Via Nazionale
        // The card's report-problem button opens the topic list for this station rather than the
        // general one.
        card.findViewById(R.id.report_problem).performClick();

        SelectArgumentFragment select = waitForFragment(main, SelectArgumentFragment.class);
        View selectView = select.requireView();
        RecyclerView categories = selectView.findViewById(R.id.recycler_view_argument);
        // Rows and the distance view can appear at different moments, so both are polled together
        // before the first row is tapped.
        waitFor("the station categories and distance", () -> categories.getChildCount() > 0
                && selectView.findViewById(R.id.distance_km_hour).getVisibility() == View.VISIBLE);
        tap(categories, categories.getChildAt(0));

        SendReportArgumentFragment send = waitForFragment(main, SendReportArgumentFragment.class);
        View view = send.requireView();
        // The form names the station whose card was used, which shows the station context was
        // carried through the topic list.
        assertEquals("Ricarica in Via Nazionale, Roma", ((TextView) view.findViewById(R.id.palinaName)).getText().toString());
        ((EditText) view.findViewById(R.id.editText_report)).setText("Il connettore 1 non eroga");
        // No photo is attached here, so sending needs only the text.
        view.findViewById(R.id.button_send_report).performClick();
        confirmSent(main);
    }

    @Test
    public void aPhotoTheServerRefusesIsNoLongerShownInTheStrip() {
        MainActivity main = startMain();
        login(main, R.id.menu_profile);
        settle();
        View view = openFirstTopicFromTheMenu(main);
        ((EditText) view.findViewById(R.id.editText_report)).setText("La colonnina non si accende");
        // A panorama wider than a JPEG can be (65535 pixels) goes up as an empty file, which the server refuses.
        pickFromGallery(main, view, Bitmap.createBitmap(70000, 1, Bitmap.Config.ARGB_8888));
        RecyclerView media = view.findViewById(R.id.recycler_view_media);
        waitFor("the photo thumbnail", () -> media.getChildCount() == 1);

        // The send button is reached with a screen tap here rather than performClick.
        tapOnScreen(main, view.findViewById(R.id.button_send_report));
        String tooLarge = main.getString(R.string.popup_send_feedback_file_size_exceeded);
        // Matches the exact size-exceeded text, so any other dialog, such as a connection error,
        // keeps the wait going.
        waitFor("the refusal", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && messageOf((AlertDialog) ShadowDialog.getLatestDialog()).equals(tooLarge));
        // Pending main-thread work runs first, so the strip is asserted in its state after the
        // refusal.
        idle();
        // The photos were dropped, so the strip shows none.
        assertEquals(0, media.getAdapter().getItemCount());
        // Both the adapter's data and the laid-out rows must be empty; a stale row left on screen
        // would fail the second check.
        assertEquals(0, media.getChildCount());
    }

    @Test
    public void aPhotoComingBackAfterTheAppWasRecreatedBehindTheCameraAddsNoneAndLeavesNoError() {
        // Granted up front because the test expects the next started activity to be the capture
        // intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // A controller is kept, not just the activity, so the test can recreate the activity
        // later.
        ActivityController<MainActivity> controller = startMainController();
        MainActivity main = controller.get();
        settle();
        View view = openFirstTopicFromTheMenu(main);
        tapOnScreen(main, view.findViewById(R.id.take_picture));
        tapOnScreen(main, view.findViewById(R.id.take_photo));
        // The capture request is kept so its result can be delivered to the activity that exists
        // after recreation.
        ShadowActivity.IntentForResult camera = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());

        // The system recreates the app while the camera is in front; the photo comes back to the new activity.
        controller.recreate();
        // After recreate, the controller returns the new activity instance, not the one the camera
        // was started from.
        MainActivity recreated = controller.get();
        // The form is found again in the new activity, and the result is checked against this
        // restored instance.
        SendReportArgumentFragment restored = waitForFragment(recreated, SendReportArgumentFragment.class);
        // An empty Intent carries no "data" extra, so the result holds no picture.
        shadowOf(recreated).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        idle();
        // The restored form must show no photo, and no exception may escape while the result is
        // delivered.
        assertEquals(0, ((RecyclerView) restored.requireView().findViewById(R.id.recycler_view_media)).getAdapter().getItemCount());
    }

    /** Taps the station's marker on the map and returns its card. */
    @SuppressWarnings("unchecked")
    private static View openStation(MainActivity main, double lat, double lng) {
        // Touches go to the map fragment's view, which is where the marker tap is dispatched.
        View map = main.getSupportFragmentManager().findFragmentById(R.id.map).getView();
        waitFor("the station's marker", () -> {
            try {
                // GoogleMap's private "markers" list is read by reflection to learn when the
                // station's marker has been added.
                java.lang.reflect.Field field = GoogleMap.class.getDeclaredField("markers");
                field.setAccessible(true);
                // Until MainActivity.mMap is set there are no markers to scan, so the wait keeps
                // polling.
                if (MainActivity.mMap == null) return false;
                for (Marker m : (java.util.List<Marker>) field.get(MainActivity.mMap)) {
                    // A tolerance of 1e-6 degrees, about 0.1 m of latitude, matches only the
                    // marker at these coordinates.
                    if (Math.abs(m.getPosition().latitude - lat) < 1e-6 && Math.abs(m.getPosition().longitude - lng) < 1e-6) return true;
                }
                return false;
            } catch (ReflectiveOperationException e) {
                // A missing field is a setup failure and fails the test at once, instead of
                // waiting until the timeout.
                throw new AssertionError(e);
            }
        });
        // The map's projection turns the station's coordinates into the pixel where its marker is
        // drawn.
        Point p = MainActivity.mMap.getProjection().toScreenLocation(new LatLng(lat, lng));
        long t = SystemClock.uptimeMillis();
        // A down and an up event at the same point, 50 ms apart, make a single tap on the marker.
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, p.y, 0));
        ViewPager2 pager = main.findViewById(R.id.recycler_view);
        // ViewPager2 hosts a RecyclerView as its first child, and findViewHolderForAdapterPosition
        // returns null until the card at position 0 is bound.
        waitFor("the station card", () -> pager.getChildAt(0) instanceof RecyclerView
                && ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(0) != null);
        return ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(0).itemView;
    }

    @Test
    public void appFeedbackIsSentAndAnEmptyOneRefused() {
        MainActivity main = startMain();
        login(main, R.id.menu_profile);
        main.findViewById(R.id.menu_feedback).performClick();
        SendReportArgumentFragment send = waitForFragment(main, SendReportArgumentFragment.class);
        View view = send.requireView();

        ((EditText) view.findViewById(R.id.editText_report)).setText("   ");
        view.findViewById(R.id.button_send_report).performClick();
        waitFor("the refusal", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(messageOf((AlertDialog) ShadowDialog.getLatestDialog()).contains(main.getString(R.string.popup_error_connection)));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        ((EditText) view.findViewById(R.id.editText_report)).setText("Ottima app");
        view.findViewById(R.id.button_send_report).performClick();
        confirmSent(main);
    }

    @Test
    public void faqAndTermsOpenTheirPages() {
        MainActivity main = startMain();
        main.findViewById(R.id.menu_faq).performClick();
        // loadedUrl gives "" until the WebView exists, so endsWith stays false while the page is
        // still opening.
        waitFor("the FAQ page", () -> loadedUrl(main).endsWith("/web/pages/faqs"));
        main.findViewById(R.id.menu_terms).performClick();
        waitFor("the terms page", () -> loadedUrl(main).endsWith("/web/pages/terms"));
    }

    @Test
    public void theFaqLeftBeforeItsLinkArrivesAndTheFaqOpenWhenTheActivityGoesLeaveNoError() {
        ActivityController<MainActivity> controller = startMainController();
        MainActivity main = controller.get();

        // Back before the page's link has come: a slow network, as the link waits behind a request that holds the
        // queue until then. The finger's tap would wait for it, so the menu entry is clicked.
        tapOnScreen(main, main.findViewById(R.id.open_menu));
        // A task that blocks on this latch holds AsyncTask.SERIAL_EXECUTOR, so any later serial
        // task, including the one bringing the page's link, waits until countDown.
        CountDownLatch slowNetwork = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                slowNetwork.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        // performClick is used because a finger tap would wait for the blocked queue.
        main.findViewById(R.id.menu_faq).performClick();
        idle();
        // Back is pressed while the link is still held up behind the blocking task.
        main.onBackPressed();
        // Releasing the latch lets the late link arrive after the screen was left.
        slowNetwork.countDown();
        settle();
        // The late link must not bring the settings screen back.
        assertNull(findFragment(main.getSupportFragmentManager(), SettingsFragment.class));

        // The activity goes, as on rotation, after its state was saved, with the FAQ open.
        tapFaqInTheMenu(main);
        waitFor("the FAQ page", () -> loadedUrl(main).endsWith("/web/pages/faqs"));
        // Runs the teardown order of a rotation (pause, stop, save state, destroy) with the FAQ
        // open; the test passes if none of these steps throws.
        controller.pause().stop().saveInstanceState(new Bundle()).destroy();
    }

    // ------------------------------------------------------------------ helpers

    /** Opens Report from the menu and its first topic, and returns the report form. */
    private static View openFirstTopicFromTheMenu(MainActivity main) {
        // Opens the drawer and taps the Report entry, as a user would.
        MenuTest.openMenuAndTap(main, R.id.menu_report);
        SelectArgumentFragment select = waitForFragment(main, SelectArgumentFragment.class);
        RecyclerView categories = select.requireView().findViewById(R.id.recycler_view_argument);
        // Waits for both data and laid-out rows, for the same reason as in the first test.
        waitFor("the categories", () -> categories.getAdapter().getItemCount() > 0 && categories.getChildCount() > 0);
        tap(categories, categories.getChildAt(0));
        return waitForFragment(main, SendReportArgumentFragment.class).requireView();
    }

    private static void tapFaqInTheMenu(MainActivity main) {
        tapOnScreen(main, main.findViewById(R.id.open_menu));
        waitFor("the drawer", () -> {
            // computeScroll advances the drawer's opening animation on each poll; without it,
            // isDrawerOpen may never report true in the test.
            MainActivity.drawer.computeScroll();
            return MainActivity.drawer.isDrawerOpen(Gravity.START);
        });
        tapOnScreen(main, main.findViewById(R.id.menu_faq));
    }

    private static String loadedUrl(MainActivity main) {
        WebView web = main.findViewById(R.id.web_view_settings);
        // Before the settings page is shown there is no WebView, so "" is returned.
        if (web == null) return "";
        String url = shadowOf(web).getLastLoadedUrl();
        // A WebView that has loaded nothing yet also gives "", so callers never get null.
        return url == null ? "" : url;
    }

    /** A finger tap on a list row (the category list reacts to touches, not clicks). */
    private static void tap(RecyclerView list, View row) {
        // Uses the centre of the row in list coordinates, e.g. a row at y = 100 with height 60 is
        // touched at y = 130.
        float x = row.getX() + row.getWidth() / 2f, y = row.getY() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Lets the tap's handler, such as a fragment transaction, run before the caller waits for
        // the next screen.
        idle();
    }

    /** Opens the gallery from the media sheet and returns a picture from it. */
    private static void pickFromGallery(MainActivity main, View report) {
        // A small 40 by 30 bitmap filled with one colour, enough to count as a picture.
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xFF3366CC);
        pickFromGallery(main, report, photo);
    }

    /** Opens the gallery from the media sheet and returns this picture from it. */
    private static void pickFromGallery(MainActivity main, View report, Bitmap photo) {
        tapOnScreen(main, report.findViewById(R.id.take_picture));
        // The media sheet opened by take_picture offers the gallery, and the test then expects a
        // pick intent.
        tapOnScreen(main, report.findViewById(R.id.open_gallery));
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The picture comes back as a Bitmap in the result's "data" extra, not as a content URI.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        idle();
    }

    private static String messageOf(AlertDialog dialog) {
        TextView message = dialog.findViewById(android.R.id.message);
        // A dialog without a standard message view gives "", so the equals and contains checks
        // never throw.
        return message == null ? "" : message.getText().toString();
    }

    /** Waits for the "sent" confirmation and closes it, which closes the report screens. */
    private static void confirmSent(MainActivity main) {
        String sent = main.getString(R.string.popup_send_feedback_sent);
        waitFor("the sent confirmation", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && messageOf((AlertDialog) ShadowDialog.getLatestDialog()).equals(sent));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Closing the confirmation must also remove SettingsFragment, and the form fragment must
        // be gone as well.
        waitFor("the report screen to close", () -> findFragment(main.getSupportFragmentManager(), SettingsFragment.class) == null);
        assertNull(findFragment(main.getSupportFragmentManager(), SendReportArgumentFragment.class));
    }
}
