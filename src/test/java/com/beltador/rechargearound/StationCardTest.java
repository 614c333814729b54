/*
 * Tests the station card that a view link opens in MainActivity: the phone call, the navigation
 * chooser, the opening hours and the favourite toggle. openCard delivers the link straight to
 * onNewIntent and waits until the preview scroll view is visible. Both tests set the main field
 * before openCard, which reads it.
 */
package com.beltador.rechargearound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;

public class StationCardTest extends AppTest {

    /**
     * Each test assigns this before calling openCard, which uses it.
     */
    private MainActivity main;

    @Test
    public void cardCallsNavigatesAndShowsOpeningHours() {
        main = startMain();
        openCard("loc-008");
        View call = main.findViewById(R.id.assistance_number);
        // The number view is shown only once the station's data has arrived.
        waitFor("the phone number", () -> call.isShown());
        ViewGroup hours = main.findViewById(R.id.compose_view_hours);
        // The hours area must be on screen and hold exactly one child view.
        assertTrue(hours.isShown() && hours.getChildCount() == 1);

        call.performClick();
        // The first tap only asks for the CALL_PHONE permission. The call intent follows once the
        // permission is answered.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        // The pending location request makes the system answer this one at once; the call follows the answer.
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:" + ((android.widget.TextView) call).getText(), dial.getDataString());

        View navigate = main.findViewById(R.id.go_location_container);
        // The container gets its click listener only after the distance is known, so the test
        // waits for that before tapping.
        waitFor("the distance", () -> navigate.hasOnClickListeners());
        tapOnScreen(main, navigate.findViewById(R.id.go_text));
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent target = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The stub station's latitude starts with 41. The data string is the assertion message, so
        // a failure shows the actual URI.
        assertTrue(target.getDataString(), target.getDataString().startsWith("google.navigation:q=41."));
    }

    @Test
    public void favouriteIsAddedAndRemovedFromTheCard() {
        main = startMain();
        // Favourites belong to a signed-in account, so the test logs in before opening the card.
        MenuTest.logIn(main);
        openCard("loc-008");
        View favourite = main.findViewById(R.id.container_icon_favorite);
        ImageView icon = main.findViewById(R.id.icon_favorite);
        waitFor("the card", () -> favourite.isShown());
        // The icon's tag holds the drawable resource id it currently shows, which lets the test
        // compare the off and on states.
        assertEquals(R.drawable.ic_icon_favorites_off, icon.getTag());
        favourite.performClick();
        // Polls the account's favourites list, which changes only after the server answers, before
        // checking the icon.
        waitFor("the favourite", () -> isFavourite("loc-008"));
        assertEquals(R.drawable.ic_icon_favorites_on, icon.getTag());
        favourite.performClick();
        waitFor("the favourite removed", () -> !isFavourite("loc-008"));
        assertEquals(R.drawable.ic_icon_favorites_off, icon.getTag());
    }

    /**
     * Scans the static account's favourites and returns true at the first entry whose location id
     * matches.
     */
    private static boolean isFavourite(String location) {
        for (com.beltador.rechargearound.interfaces.InfoAccount.Favorites f : MainActivity.account.getFavs())
            if (location.equals(f.getLocationId())) return true;
        return false;
    }

    private void openCard(String location) {
        // The cb query parameter carries the location id. Calling onNewIntent directly acts like a
        // link that arrives while the activity is already running.
        main.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://localhost:8452/web?cb=" + location)));
        View preview = main.findViewById(R.id.nestedScrollView);
        waitFor("the preview", () -> preview.getVisibility() == View.VISIBLE);
    }
}
