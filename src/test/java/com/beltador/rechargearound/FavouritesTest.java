/*
 * Exercises favourites for the seeded account on a large window. The station test waits for each
 * row's distance, checks the navigation intent behind the go button and removes one favourite by
 * swiping. It then checks the account and sends the rest to the map. The place-field tests read
 * the suggestion list shown under the search field: they remove a favourite address with its star,
 * search a place so it enters the per-account history and star it to make it a favourite on the
 * server. A last test seeds history under the account-less preference key before launch.
 */
package com.beltador.rechargearound;

import static com.beltador.rechargearound.WalletTest.idle;
import static com.beltador.rechargearound.WalletTest.shown;
import static com.beltador.rechargearound.WalletTest.signIn;
import static com.beltador.rechargearound.WalletTest.swipeAndTap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltador.rechargearound.fragments.popups.userprofile.FavoritesFragment;
import com.beltador.rechargearound.models.PlaceAutocomplete;
import com.beltador.rechargearound.views.GooglePlaceEditText;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

/**
 * The tall window lets each list lay out all its rows, which rows() and position() need because
 * they read only the RecyclerView's children.
 */
@Config(qualifiers = "w800dp-h1200dp")
public class FavouritesTest extends AppTest {

    @Test
    public void favouriteStationsShowTheirDistanceNavigateAndAreRemovedOrViewedOnTheMap() {
        MainActivity main = signIn();
        tapOnScreen(main, main.findViewById(R.id.ch_favorite));
        FavoritesFragment favourites = shown(main, FavoritesFragment.class);
        RecyclerView list = favourites.getView().findViewById(R.id.recyclerView);
        waitFor("the two favourite stations", () -> list.getAdapter().getItemCount() == 2);
        // The distance is filled in after the list loads; the wait ends once that field contains "
        // - ", the separator the filled value has.
        waitFor("their distances", () -> {
            View row = list.findViewHolderForAdapterPosition(0) == null ? null : list.findViewHolderForAdapterPosition(0).itemView;
            return row != null && ((TextView) row.findViewById(R.id.distance_km_hour)).getText().toString().contains(" - ");
        });
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Ricarica in Via Nazionale, Roma", ((TextView) first.findViewById(R.id.palinaName)).getText().toString());

        tapOnScreen(main, first.findViewById(R.id.go_text));
        // The go tap starts a chooser, recorded on the application's shadow; the navigation intent
        // rides inside it as EXTRA_INTENT, pointing at the station's coordinates.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent navigation = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("google.navigation:q=41.886683,12.42568", navigation.getData().toString());

        // Removing row 0 leaves only the other station, checked both in the list and in the
        // account's favourites.
        swipeAndTap(main, list, 0, 0);
        waitFor("the removed favourite", () -> list.getAdapter().getItemCount() == 1 && MainActivity.account.getFavs().length == 1);
        assertEquals("00000000-0000-4000-8000-000000000020", MainActivity.account.getFavs()[0].getLocationId());

        favourites.getView().findViewById(R.id.viewOnMap).performClick();
        // Viewing on the map turns on focus mode and closes the favourites fragment.
        waitFor("the favourites on the map", () -> MainActivity.isFocusMode && !favourites.isAdded());
    }

    @Test
    public void thePlaceFieldOffersFavouriteAddressesAndTheSearchHistoryWhosePlacesCanBecomeFavourites() {
        MainActivity main = signIn();
        main.findViewById(R.id.menu_search).performClick();
        GooglePlaceEditText field = main.findViewById(R.id.editTextFindPlace);
        tapOnScreen(main, field);
        idle();
        RecyclerView places = results(main.getWindow().getDecorView());
        assertTrue(places != null);
        // The wait requires three laid-out rows with no pending layout, among them the Roma and
        // Milano addresses.
        waitFor("the favourite addresses", () -> settled(places, 3) && rows(places).contains("Roma") && rows(places).contains("Milano"));

        // The star on a favourite address removes it, so the list settles at two rows without
        // Roma.
        places.findViewHolderForAdapterPosition(position(places, "Roma")).itemView.findViewById(R.id.util_btn).performClick();
        waitFor("the favourite removed", () -> settled(places, 2) && !rows(places).contains("Roma"));

        field.setText("Piazza Maggiore");
        waitFor("the predictions", () -> rows(places).contains("Piazza Maggiore"));
        // The search action saves the chosen place to the per-account history, found by its place
        // id.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertTrue(history().contains("it-addr-bologna-piazza-maggiore"));

        // the searched place comes back in the history, and its star makes it a favourite address
        settle();
        // Clearing the text and tapping again reopens the suggestions, and the list is looked up
        // afresh rather than reusing places.
        field.setText("");
        tapOnScreen(main, field);
        idle();
        RecyclerView again = results(main.getWindow().getDecorView());
        waitFor("the history", () -> rows(again).contains("Piazza Maggiore"));
        again.findViewHolderForAdapterPosition(position(again, "Piazza Maggiore")).itemView.findViewById(R.id.util_btn).performClick();
        // The star's effect is checked on the server's user record, in its google_places field.
        waitFor("the new favourite address", () -> favouritePlaces().contains("it-addr-bologna-piazza-maggiore"));
    }

    @Test
    public void aSearchHistoryKeptByAnEarlierVersionStillShowsInThePlaceField() {
        // The history is written under the plain "historyPlaces" key, which has no account suffix,
        // and the app starts with no sign-in.
        RuntimeEnvironment.getApplication().getSharedPreferences("Preferences", Context.MODE_PRIVATE).edit().putString("historyPlaces",
                new Gson().toJson(Collections.singletonList(new PlaceAutocomplete("it-addr-bologna-piazza-maggiore", "Piazza Maggiore",
                        "Bologna BO, Italia", null, false, true)))).apply();
        MainActivity main = startMain();
        main.findViewById(R.id.menu_search).performClick();
        GooglePlaceEditText field = main.findViewById(R.id.editTextFindPlace);
        tapOnScreen(main, field);
        idle();
        RecyclerView places = results(main.getWindow().getDecorView());
        waitFor("the history", () -> rows(places).contains("Piazza Maggiore"));

        // it is still there after a letter is typed and deleted
        field.setText("P");
        field.setText("");
        idle();
        waitFor("the history again", () -> rows(places).contains("Piazza Maggiore"));
    }

    /**
     * Wraps any failure of the server read in an AssertionError, so callers need not declare
     * checked exceptions.
     */
    private static String favouritePlaces() {
        try {
            return String.valueOf(serverUser(MARIO).get("google_places"));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    // ---------------------------------------------------------------------------------------------

    /** The place list on screen: the one under the focused field. */
    private static RecyclerView results(View view) {
        // Returns the first shown match in depth-first order, skipping hidden place lists.
        if (view.getId() == R.id.recycler_view_place && view.isShown()) return (RecyclerView) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = results(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Joins the first address line of each laid-out address row, with '|' on both sides: rows Roma
     * and Milano give "|Roma|Milano|".
     */
    private static String rows(RecyclerView places) {
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < places.getChildCount(); i++) {
            if (isAddress(places.getChildAt(i))) shown.append('|').append(((TextView) places.getChildAt(i).findViewById(R.id.address_row1)).getText());
        }
        return shown.append('|').toString();
    }

    /**
     * Returns the adapter position rather than the child index, since the two can differ; -1 means
     * no laid-out row matches.
     */
    private static int position(RecyclerView places, String row1) {
        for (int i = 0; i < places.getChildCount(); i++) {
            View row = places.getChildAt(i);
            if (isAddress(row) && row1.contentEquals(((TextView) row.findViewById(R.id.address_row1)).getText())) return places.getChildAdapterPosition(row);
        }
        return -1;
    }

    /** Header rows keep the address views of the row they were recycled from, hidden. */
    private static boolean isAddress(View row) {
        return row.findViewById(R.id.container_row).getVisibility() == View.VISIBLE;
    }

    /** The list holds the number of rows given, all laid out. */
    private static boolean settled(RecyclerView places, int count) {
        // A false isLayoutRequested means pending changes are laid out, so the children match the
        // adapter.
        return places.getAdapter().getItemCount() == count && places.getChildCount() == count && !places.isLayoutRequested();
    }

    /**
     * History is kept per account; an empty string means nothing was saved.
     */
    private static String history() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("Preferences", Context.MODE_PRIVATE)
                .getString("historyPlaces-mario.rossi@example.com", "");
    }
}
