/*
 * Exercises the main map under Robolectric against seeded station data. Each test starts
 * MainActivity with or without a location fix. It then drives the screen through view clicks,
 * touch events on the map view, the search field's editor action and the filter panel. It asserts
 * on the camera position, markers, polylines, preferences and dialogs. The helpers read the map's
 * private markers and polylines lists by reflection and find markers either by the Palina in their
 * tag or by exact position. startMainAt seeds a GPS fix and granted permissions before setup, and
 * startMainWithoutLocation refuses the permission request and waits for the reload that follows.
 */
package com.beltador.rechargearound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.beltador.rechargearound.Adapters.CardAdapter;
import com.beltador.rechargearound.models.Palina;
import com.beltador.rechargearound.utils.config.Config;
import com.beltador.rechargearound.utils.services.GooglePlaceService;
import com.beltador.rechargearound.views.GooglePlaceEditText;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import com.orhanobut.logger.Logger;

import org.florescu.android.rangeseekbar.RangeSeekBar;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

/** The main map: stations near the user, the map buttons, the preview cards, place search, routes and filters. */
public class MapTest extends AppTest {

    /** Via del Corso station of the seed (00000000-0000-4000-8000-000000000001), in Rome. */
    private static final LatLng ROME_STATION = new LatLng(41.88166, 12.440536);

    @Test
    public void withLocationPermissionTheMapShowsTheStationsAroundTheUser() {
        MainActivity main = startMainAt(41.8817, 12.4406);

        waitFor("the stations near the user", () -> !markers().isEmpty());
        CameraPosition camera = MainActivity.mMap.getCameraPosition();
        // The camera settles at zoom 17 on the seeded fix, matched within 0.0001 degrees.
        assertEquals(17f, camera.zoom, 0.01);
        assertEquals(41.8817, camera.target.latitude, 0.0001);
        assertNotNull("no marker on the Via del Corso station", markerOf("00000000-0000-4000-8000-000000000001"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.button_myposition).getVisibility());
    }

    @Test
    public void withoutLocationPermissionTheMapShowsItalyWithAllStations() {
        MainActivity main = startMain();
        // MainActivity asks for location at start. Request code 1 is answered with both
        // permissions denied, as after a refusal.
        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked[0]);
        main.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});

        waitFor("the stations of Italy", () -> !markers().isEmpty());
        // Lets the camera's move to Italy finish before its position is read.
        idle(1000);
        CameraPosition camera = MainActivity.mMap.getCameraPosition();
        assertEquals(5.5f, camera.zoom, 0.01);
        assertEquals(MainActivity.coordinateItalia.latitude, camera.target.latitude, 0.0001);
        // Rome's and Milan's stations are grouped into clusters at this zoom.
        assertTrue(markers().size() < 36);
        assertEquals(View.GONE, main.findViewById(R.id.button_myposition).getVisibility());
    }

    @Test
    public void mapButtonsCycleTheMapTypeTurnToNorthAndReturnToTheUser() {
        MainActivity main = startMainAt(41.8817, 12.4406);
        waitFor("the stations near the user", () -> !markers().isEmpty());

        View mapStyle = main.findViewById(R.id.button_mapstyle);
        // Each tap advances the map type one step: normal, then satellite, then hybrid, then back
        // to normal.
        mapStyle.performClick();
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, MainActivity.mMap.getMapType());
        mapStyle.performClick();
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, MainActivity.mMap.getMapType());
        mapStyle.performClick();
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, MainActivity.mMap.getMapType());

        // Bearing 90 (facing east) at zoom 12. The compass must reset only the bearing and leave
        // the zoom at 12.
        CameraPosition turned = new CameraPosition(new LatLng(41.9, 12.5), 12f, 0f, 90f);
        MainActivity.mMap.moveCamera(CameraUpdateFactory.newCameraPosition(turned));
        idle(1000);
        main.findViewById(R.id.button_compass).performClick();
        idle(1000);
        assertEquals(0f, MainActivity.mMap.getCameraPosition().bearing, 0.01);
        assertEquals(12f, MainActivity.mMap.getCameraPosition().zoom, 0.01);

        // The position button returns to the seeded fix at zoom 17. The 2 s idle covers the camera
        // animation.
        main.findViewById(R.id.button_myposition).performClick();
        idle(2000);
        assertEquals(41.8817, MainActivity.mMap.getCameraPosition().target.latitude, 0.0001);
        assertEquals(17f, MainActivity.mMap.getCameraPosition().zoom, 0.01);
    }

    @Test
    public void tappingAClusterZoomsInAndTappingAStationOpensItsPreviewCards() {
        MainActivity main = startMainWithoutLocation();
        // At the starting zoom Rome's stations are clustered, so the marker nearest the station is
        // the cluster.
        Marker romeCluster = nearestMarker(ROME_STATION);
        tapMap(main, romeCluster.getPosition());
        idle(1000);
        // A cluster tap zooms to 7, centred on the cluster.
        assertEquals(7f, MainActivity.mMap.getCameraPosition().zoom, 0.01);
        assertEquals(romeCluster.getPosition().latitude, MainActivity.mMap.getCameraPosition().target.latitude, 1e-6);

        // The user zooms into the street; the stations there are loaded and drawn one by one.
        MainActivity.mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(ROME_STATION, 15f));
        // Waits for both the station's marker and the end of loading, so the next tap meets a
        // complete set of markers.
        waitFor("the stations of the street", () -> markerOf("00000000-0000-4000-8000-000000000001") != null && !MainActivity.isLoadingLocations);
        tapMap(main, ROME_STATION);

        View preview = main.findViewById(R.id.container_card_view);
        ViewPager2 cards = main.findViewById(R.id.recycler_view);
        assertEquals(View.VISIBLE, preview.getVisibility());
        CardAdapter adapter = (CardAdapter) cards.getAdapter();
        // Ten preview cards, with the tapped station first and its neighbour second.
        assertEquals(10, adapter.getItemCount());
        assertEquals("00000000-0000-4000-8000-000000000001", adapter.getItemByPosition(0).getmId());
        assertEquals("00000000-0000-4000-8000-000000000002", adapter.getItemByPosition(1).getmId());
        // The card's details are filled in asynchronously, so the identifier is awaited.
        waitFor("the station's details", () -> "IT*VLT*P001".equals(adapter.getItemByPosition(0).getIdentifier()));
        idle(1000);
        // Once the details are in, the camera has zoomed to 20 on the station.
        assertEquals(20f, MainActivity.mMap.getCameraPosition().zoom, 0.01);

        cards.setCurrentItem(1, false);
        idle(1000);
        Palina next = adapter.getItemByPosition(1);
        // Moving to the second card recentres the camera on that station, matched within 0.001
        // degrees.
        assertEquals(next.getLatitude(), MainActivity.mMap.getCameraPosition().target.latitude, 0.001);
        waitFor("the next station's details", () -> next.getIdentifier() != null);

        // A tap 0.0005 degrees off the station on both axes hits no marker. It closes the preview
        // and brings back the map options.
        tapMap(main, new LatLng(next.getLatitude() + 0.0005, next.getLongitude() + 0.0005));
        idle(1000);
        assertEquals(View.GONE, preview.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.container_options).getVisibility());
    }

    @Test
    public void backClosesTheStationPreviewBeforeArmingTheExit() {
        MainActivity main = startMainAt(41.8817, 12.4406);
        waitFor("the station's marker", () -> markerOf("00000000-0000-4000-8000-000000000001") != null);
        tapMap(main, ROME_STATION);
        idle(1000);
        View preview = main.findViewById(R.id.container_card_view);
        assertEquals(View.VISIBLE, preview.getVisibility());

        // The first back press only closes the preview, and the activity does not finish.
        main.onBackPressed();
        idle(1000);
        assertEquals(View.GONE, preview.getVisibility());
        assertFalse(main.isFinishing());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w800dp-h1280dp")
    public void searchingAPlaceMovesTheMapThereAndShowsItsStationsAndADestinationMarker() {
        MainActivity main = startMainWithoutLocation();
        GooglePlaceEditText search = main.findViewById(R.id.editTextFindPlace);
        search.setText("Piazza dei Cinquecento");
        // onEditorAction with IME_ACTION_SEARCH triggers the search as the keyboard's search key
        // does, without any typing events.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        LatLng place = new LatLng(41.901, 12.5016);
        // Only the two stations within sight of the place and the destination remain on the map.
        waitFor("the stations around the place", () -> markers().size() == 3 && markerOf("loc-008") != null);
        CameraPosition camera = MainActivity.mMap.getCameraPosition();
        assertEquals(16f, camera.zoom, 0.01);
        assertEquals(place.latitude, camera.target.latitude, 1e-6);
        assertNotNull("no marker on 00000000-0000-4000-8000-000000000017", markerOf("00000000-0000-4000-8000-000000000017"));
        Marker destination = markerAt(place);
        assertNotNull("no destination marker", destination);
        // The destination marker has z-index 2000, which draws it above markers with a lower
        // z-index.
        assertEquals(2000f, destination.getZIndex(), 0.01);
    }

    @Test
    public void aRouteToAPlaceShowsItsStationsAndItsAlternativeAndIsClearedByDelete() {
        // An itinerary radius of "2", stored as a string, is set before start so the route search
        // reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("Preferences", Context.MODE_PRIVATE).edit()
                .putString("ITINERARY_RADIUS", "2").apply();
        MainActivity main = startMainAt(41.8817, 12.4406);
        waitFor("the stations near the user", () -> !markers().isEmpty());

        routeTo(main, "Piazza dei Cinquecento");

        TextView stationsFound = main.findViewById(R.id.nPalinas);
        // nPalinas shows the number of stations along the selected route, 4 for the main route.
        waitFor("the stations along the route", () -> "4".equals(stationsFound.getText().toString()));
        assertTrue(main.isInRouteMode());
        assertEquals(View.VISIBLE, main.routesUI.getVisibility());
        List<Polyline> routes = polylines();
        // Two polylines: the selected route in the primary colour first, and the alternative in
        // gray.
        assertEquals(2, routes.size());
        assertEquals(main.getColor(R.color.colorPrimary), routes.get(0).getColor());
        assertEquals(main.getColor(R.color.colorGray), routes.get(1).getColor());
        for (String id : new String[]{"00000000-0000-4000-8000-000000000001", "00000000-0000-4000-8000-000000000002", "loc-008", "00000000-0000-4000-8000-000000000017"}) {
            assertNotNull("no marker on " + id, markerOf(id));
        }
        assertNotNull("no destination marker", markerAt(new LatLng(41.901, 12.5016)));

        Polyline alternative = routes.get(1);
        // Taps the middle point of the alternative to select it. It turns blue, the main route
        // turns gray and the station count becomes 7.
        tapMap(main, alternative.getPoints().get(alternative.getPoints().size() / 2));
        waitFor("the stations along the alternative", () -> "7".equals(stationsFound.getText().toString()));
        assertEquals(main.getColor(R.color.colorBlu), alternative.getColor());
        assertEquals(main.getColor(R.color.colorGray), routes.get(0).getColor());
        assertNotNull("no marker on 00000000-0000-4000-8000-000000000013", markerOf("00000000-0000-4000-8000-000000000013"));

        // Removes both polylines and leaves route mode, bringing back the plain search bar.
        main.findViewById(R.id.hideRoutePlaces).performClick();
        idle(1000);
        assertTrue(polylines().isEmpty());
        assertFalse(main.isInRouteMode());
        assertEquals(View.GONE, main.routesUI.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.search_places).getVisibility());
    }

    @Test
    public void backLeavesTheRouteAndReloadsTheStations() {
        RuntimeEnvironment.getApplication().getSharedPreferences("Preferences", Context.MODE_PRIVATE).edit()
                .putString("ITINERARY_RADIUS", "2").apply();
        MainActivity main = startMainAt(41.8817, 12.4406);
        waitFor("the stations near the user", () -> !markers().isEmpty());
        routeTo(main, "Piazza dei Cinquecento");
        waitFor("the route", () -> main.routesUI.getVisibility() == View.VISIBLE);

        // In route mode, back leaves the route rather than the activity, and the stations are
        // loaded again.
        main.onBackPressed();
        idle(1000);
        assertTrue(polylines().isEmpty());
        assertFalse(main.isInRouteMode());
        assertEquals(View.VISIBLE, main.findViewById(R.id.search_places).getVisibility());
        waitFor("the stations reloaded", () -> markerOf("00000000-0000-4000-8000-000000000001") != null);
        assertFalse(main.isFinishing());
    }

    @Test
    public void stationFiltersAreSavedShownOnTheFilterIconAndAppliedToTheSearch() {
        MainActivity main = startMainAt(41.8817, 12.4406);
        waitFor("the stations near the user", () -> !markers().isEmpty());
        MainActivity.mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(ROME_STATION, 14f));
        waitFor("the stations of the wider view", () -> markerOf("00000000-0000-4000-8000-000000000002") != null);

        openFilters(main);
        // Only the reservable toggle is turned on. Applying saves it in the "Filter" preferences
        // and closes the panel, as line-by-line checks below confirm.
        main.findViewById(R.id.toggle_reservable).performClick();
        main.findViewById(R.id.apply_filter_btn).performClick();

        SharedPreferences filters = main.getSharedPreferences("Filter", Context.MODE_PRIVATE);
        assertTrue(filters.getBoolean(Config.FILTER_ACTIVE, false));
        assertTrue(filters.getBoolean("reservableSelection", false));
        ImageButton filterIcon = main.findViewById(R.id.open_filter);
        // The icon's drawable is compared by the resource it was created from, read through
        // Robolectric's shadow.
        assertEquals(R.drawable.ic_filter_active, shadowOf(filterIcon.getDrawable()).getCreatedFromResId());
        // 00000000-0000-4000-8000-000000000002 cannot be reserved: the next search leaves it out.
        waitFor("the reservable stations only", () -> markerOf("00000000-0000-4000-8000-000000000002") == null && markerOf("00000000-0000-4000-8000-000000000001") != null);
        assertTrue(main.findViewById(R.id.apply_filter_btn) == null || !main.findViewById(R.id.apply_filter_btn).isShown());
    }

    @Test
    public void theBikePresetTheCarPresetAndANetworkNarrowTheSearch() {
        MainActivity main = startMainAt(41.8817, 12.4406);
        waitFor("the stations near the user", () -> !markers().isEmpty());
        MainActivity.mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(ROME_STATION, 14f));
        waitFor("the stations of the wider view", () -> markerOf("00000000-0000-4000-8000-000000000002") != null && markerOf("00000000-0000-4000-8000-000000000001") != null);
        SharedPreferences filters = main.getSharedPreferences("Filter", Context.MODE_PRIVATE);

        // The bike keeps the household sockets only: 00000000-0000-4000-8000-000000000001 has none.
        openFilters(main);
        main.findViewById(R.id.toggle_bike).performClick();
        main.findViewById(R.id.apply_filter_btn).performClick();
        assertTrue(filters.getBoolean(Config.FILTER_BIKE_SELECTED, false) && filters.getBoolean(Config.FILTER_ACTIVE, false));
        waitFor("the bike stations only", () -> markerOf("00000000-0000-4000-8000-000000000001") == null && markerOf("00000000-0000-4000-8000-000000000002") != null);

        // The car brings back every other socket, and the motorway network leaves out 00000000-0000-4000-8000-000000000002 (city network only).
        openFilters(main);
        // The car preset replaces the bike one. A network row is then picked from the list loaded
        // after the panel opened.
        main.findViewById(R.id.toggle_car).performClick();
        androidx.recyclerview.widget.RecyclerView networks = main.findViewById(R.id.dynamic_choose_circuit);
        waitFor("the networks", () -> CardsTest.rowWithText(networks, "Corridoio Autostradale") != null);
        CardsTest.rowWithText(networks, "Corridoio Autostradale").performClick();
        main.findViewById(R.id.apply_filter_btn).performClick();
        assertTrue(filters.getBoolean(Config.FILTER_CAR_SELECTED, false) && filters.getBoolean(Config.FILTER_ACTIVE, false));
        waitFor("the motorway stations for cars", () -> markerOf("00000000-0000-4000-8000-000000000001") != null && markerOf("00000000-0000-4000-8000-000000000002") == null);
    }

    @Test
    public void aRouteWithoutALocationAsksForItAndARefusalExplainsWhy() {
        MainActivity main = startMainWithoutLocation();
        routeTo(main, "Piazza dei Cinquecento");
        // Request code 10 marks the location request made for routing, distinct from code 1 at
        // start.
        waitFor("the location request", () -> shadowOf(main).getLastRequestedPermission().requestCode == 10);

        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        main.onRequestPermissionsResult(10, asked, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // The refusal shows a dialog with the explanation as its body. Route mode is not entered
        // and no polyline is drawn.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(main.getString(R.string.error_location_permission_must_be_approved_dialog_body),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertFalse(main.isInRouteMode());
        assertTrue(polylines().isEmpty());
    }

    @Test
    public void filterRulesPowerRangeRejectedHourRangeAndReset() {
        MainActivity main = startMainAt(41.8817, 12.4406);
        waitFor("the stations near the user", () -> !markers().isEmpty());
        MainActivity.mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(ROME_STATION, 14f));
        waitFor("the stations of the wider view", () -> markerOf("00000000-0000-4000-8000-000000000002") != null);
        SharedPreferences filters = main.getSharedPreferences("Filter", Context.MODE_PRIVATE);
        ImageButton filterIcon = main.findViewById(R.id.open_filter);

        // A zero-width opening-hours range is refused and the filters stay open.
        openFilters(main);
        // A tap 10 px into the disabled hour bar comes first, and the enabled bar is set
        // afterwards. Min 8 and max 8 give a range of zero width.
        touchAt(main.findViewById(R.id.seek_bar_filter_hour_disabled), 10);
        RangeSeekBar<Float> hours = main.findViewById(R.id.seek_bar_filter_hour);
        hours.setSelectedMinValue(8f);
        hours.setSelectedMaxValue(8f);
        main.findViewById(R.id.apply_filter_btn).performClick();
        idle(500);
        assertEquals(main.getString(R.string.alert_message_hours_wrong),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
        // The refused filter is not saved: FILTER_ACTIVE stays false and the panel stays open.
        assertFalse(filters.getBoolean(Config.FILTER_ACTIVE, false));
        assertTrue(main.findViewById(R.id.apply_filter_btn).isShown());

        // A power range from level 4 (75 kW) up keeps only the fast stations.
        hours.setSelectedMinValue(0f);
        hours.setSelectedMaxValue(24f);
        // The hours were reset to 0–24 just above, so the zero-width refusal does not repeat. The
        // power bar is then enabled the same way as the hour bar.
        touchAt(main.findViewById(R.id.seek_bar_filter_power_disabled), 10);
        RangeSeekBar<Float> power = main.findViewById(R.id.seek_bar_filter_power);
        power.setSelectedMinValue(4f);
        power.setSelectedMaxValue(6f);
        main.findViewById(R.id.apply_filter_btn).performClick();
        // min_power stores the level, 4, rather than the kW value.
        assertEquals(4, filters.getInt("min_power", 0));
        assertTrue(filters.getBoolean(Config.FILTER_ACTIVE, false));
        assertEquals(R.drawable.ic_filter_active, shadowOf(filterIcon.getDrawable()).getCreatedFromResId());
        waitFor("the fast stations only", () -> markerOf("00000000-0000-4000-8000-000000000002") == null && markerOf("00000000-0000-4000-8000-000000000001") != null);

        // Reset brings every filter back to its default and the icon back to plain.
        openFilters(main);
        main.findViewById(R.id.reset_filter).performClick();
        main.findViewById(R.id.apply_filter_btn).performClick();
        // The default of true makes this check fail if the key were removed instead of set to
        // false.
        assertFalse(filters.getBoolean(Config.FILTER_ACTIVE, true));
        assertEquals(R.drawable.ic_filter, shadowOf(filterIcon.getDrawable()).getCreatedFromResId());
        waitFor("every station again", () -> markerOf("00000000-0000-4000-8000-000000000002") != null);
    }

    // region helpers

    /** Opens the filters from the map and lets their lists load: an answer arriving later would overwrite what is chosen. */
    private static void openFilters(MainActivity main) {
        main.findViewById(R.id.open_filter).performClick();
        waitFor("the filters", () -> main.findViewById(R.id.apply_filter_btn) != null && main.findViewById(R.id.apply_filter_btn).isShown());
        settle();
    }

    /** Opens the main screen on a device that has granted location and knows it is at (lat, lng). */
    private static MainActivity startMainAt(double lat, double lng) {
        RuntimeEnvironment.getApplication().getSharedPreferences("Preferences", Context.MODE_PRIVATE).edit()
                .putBoolean("first_open", true).apply();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The controller is built but not yet set up, so the location manager can be prepared
        // before onCreate runs.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        LocationManager locationManager = (LocationManager) controller.get().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setLocationEnabled(true);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        // The fix is registered as the passive provider's last known location and stamped with the
        // current time.
        shadowOf(locationManager).setLastKnownLocation(LocationManager.PASSIVE_PROVIDER, fix);
        MainActivity main = controller.setup().get();
        // The token in "Preferences" becomes non-empty once the anonymous login has answered.
        waitFor("the anonymous login", () -> !main.getSharedPreferences("Preferences", Context.MODE_PRIVATE).getString("token", "").isEmpty());
        return main;
    }

    /** Opens the main screen and refuses the location permission it asks for. */
    private static MainActivity startMainWithoutLocation() {
        MainActivity main = startMain();
        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        main.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        waitFor("the stations of Italy", () -> !markers().isEmpty());
        // The camera's arrival on Italy reloads the stations once more.
        idle(1000);
        waitFor("the reload of Italy", () -> !MainActivity.isLoadingLocations);
        return main;
    }

    /** Taps the route icon at the end of the search bar and searches the destination from here. */
    private static void routeTo(MainActivity main, String destination) {
        GooglePlaceEditText search = main.findViewById(R.id.editTextFindPlace);
        // A touch 2 px from the field's right edge hits the route icon and opens the itinerary
        // search box.
        touchAt(search, search.getWidth() - 2);
        assertEquals(View.VISIBLE, main.findViewById(R.id.search_places_itinerari).getVisibility());
        GooglePlaceEditText field = main.findViewById(R.id.itinerari_destination);
        field.setText(destination);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /**
     * Linear scan for the marker at the smallest distance. A tie keeps the marker found first, and
     * an empty map returns null.
     */
    private static Marker nearestMarker(LatLng position) {
        Marker nearest = null;
        for (Marker marker : markers()) {
            if (nearest == null || distance(marker.getPosition(), position) < distance(nearest.getPosition(), position)) nearest = marker;
        }
        return nearest;
    }

    /**
     * Plain Euclidean distance in degrees, with no correction for the Earth's curvature. It is
     * used only to rank markers near one point.
     */
    private static double distance(LatLng a, LatLng b) {
        return Math.hypot(a.latitude - b.latitude, a.longitude - b.longitude);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The markers the map stand-in holds. */
    @SuppressWarnings("unchecked")
    private static List<Marker> markers() {
        try {
            // GoogleMap keeps its markers in a private field. A missing field becomes an
            // AssertionError, so the test fails with the cause.
            Field field = GoogleMap.class.getDeclaredField("markers");
            field.setAccessible(true);
            return (List<Marker>) field.get(MainActivity.mMap);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static List<Polyline> polylines() {
        try {
            Field field = GoogleMap.class.getDeclaredField("polylines");
            field.setAccessible(true);
            return (List<Polyline>) field.get(MainActivity.mMap);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The marker drawn for one station, by its location id. */
    private static Marker markerOf(String locationId) {
        for (Marker marker : markers()) {
            // Only markers whose tag is a Palina count. Markers with any other tag, or none, are
            // skipped.
            if (marker.getTag() instanceof Palina && locationId.equals(((Palina) marker.getTag()).getmId())) return marker;
        }
        return null;
    }

    /** A finger tap on a view at x (in its own coordinates), sent through the window as a finger's is. */
    private static void touchAt(View view, float x) {
        // getLocationInWindow gives the view's offset in the window. Adding x and half the height
        // yields a window point, and the events are sent to the root view so normal touch dispatch
        // finds the target.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View screen = view.getRootView();
        long now = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + x, at[1] + view.getHeight() / 2f, 0));
        // The up event comes 50 ms after the down at the same point, so the pair reads as a tap.
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at[0] + x, at[1] + view.getHeight() / 2f, 0));
        idle(500);
    }

    private static Marker markerAt(LatLng position) {
        for (Marker marker : markers()) {
            // Matches the position within 1e-6 degrees on both axes, about a tenth of a metre in
            // latitude.
            if (Math.abs(marker.getPosition().latitude - position.latitude) < 1e-6
                    && Math.abs(marker.getPosition().longitude - position.longitude) < 1e-6) return marker;
        }
        return null;
    }

    /** A finger tap on the map view where the given point is shown. */
    private static void tapMap(MainActivity main, LatLng at) {
        View mapView = main.getSupportFragmentManager().findFragmentById(R.id.map).getView();
        // The map's projection turns the coordinate into a pixel of the map view, and the events
        // are sent to that view directly.
        Point point = MainActivity.mMap.getProjection().toScreenLocation(at);
        long now = SystemClock.uptimeMillis();
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, point.x, point.y, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, point.x, point.y, 0));
    }

    // endregion
}
