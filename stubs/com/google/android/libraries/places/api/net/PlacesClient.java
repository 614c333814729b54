// Stand-in for Google Places' PlacesClient (com.google.android.libraries.places, which is not
// served and needs Google's servers): a working search over the small list of Italian places in
// stubs/places.json. That file is read once, from the class path as /places.json, or else from the
// path in the system property "places.file" (by default stubs/places.json under the working
// folder). Answers come as Tasks whose listeners run on the main looper.
package com.google.android.libraries.places.api.net;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.TypeFilter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Queries are answered in memory from the list cached by entries(). findAutocompletePredictions
 * filters that list by word prefix, type and country, then ranks matches by name prefix and then
 * by distance to the origin; fetchPlace looks up one id. Each Task is already complete when it is
 * returned, whereas the real client completes it later from Google's reply. Location bias and
 * session tokens never arrive here, so they change nothing.
 */
public final class PlacesClient {

    private static final int MAX_PREDICTIONS = 5;
    private static final double EARTH_RADIUS_METERS = 6371009;

    private static List<Entry> entries;

    public PlacesClient() {}

    /**
     * Places whose name, district or address hold a word starting with each word of the query,
     * limited by the types filter ("CITIES" for cities, "geocode" for any place with an address)
     * and the country. Those whose name starts with the query come first, then the nearest to the
     * origin; at most five.
     */
    public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
        TaskCompletionSource<FindAutocompletePredictionsResponse> source = new TaskCompletionSource<>();
        List<Entry> all;
        try {
            all = entries();
        } catch (IOException | JSONException e) {
            source.setException(new ApiException(new Status(Status.ERROR, "Place list unreadable: " + e.getMessage())));
            return source.getTask();
        }
        String query = normalize(request.query == null ? "" : request.query).trim();
        List<String> words = new ArrayList<>();
        for (String word : query.split("[^\\p{L}\\p{N}]+")) {
            if (!word.isEmpty()) words.add(word);
        }
        List<Entry> found = new ArrayList<>();
        for (Entry entry : all) {
            if (request.typesFilter.contains(TypeFilter.CITIES.toString()) && !entry.type.equals("city")) continue;
            if (request.country != null && !request.country.equalsIgnoreCase(entry.country)) continue;
            if (words.isEmpty() || !entry.matches(words)) continue;
            found.add(entry);
        }
        Collections.sort(found, (a, b) -> {
            boolean aFirst = normalize(a.name).startsWith(query);
            boolean bFirst = normalize(b.name).startsWith(query);
            if (aFirst != bFirst) return aFirst ? -1 : 1;
            if (request.origin == null) return 0;
            return Double.compare(distance(request.origin, a.latLng), distance(request.origin, b.latLng));
        });
        List<AutocompletePrediction> predictions = new ArrayList<>();
        for (Entry entry : found.subList(0, Math.min(MAX_PREDICTIONS, found.size()))) {
            int start = normalize(entry.name).indexOf(words.get(0));
            int[] match = start >= 0 ? new int[]{start, Math.min(entry.name.length(), start + words.get(0).length())} : null;
            Integer meters = request.origin != null ? (int) Math.round(distance(request.origin, entry.latLng)) : null;
            predictions.add(new AutocompletePrediction(entry.id, entry.name, entry.secondary, match, meters));
        }
        source.setResult(new FindAutocompletePredictionsResponse(predictions));
        return source.getTask();
    }

    /** The place with the id, holding only the fields asked for; fails when there is none. */
    public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
        TaskCompletionSource<FetchPlaceResponse> source = new TaskCompletionSource<>();
        try {
            for (Entry entry : entries()) {
                if (entry.id.equals(request.placeId)) {
                    List<Place.Field> fields = request.placeFields;
                    source.setResult(new FetchPlaceResponse(new Place(
                            fields.contains(Place.Field.ID) ? entry.id : null,
                            fields.contains(Place.Field.NAME) ? entry.name : null,
                            fields.contains(Place.Field.ADDRESS) ? entry.address : null,
                            fields.contains(Place.Field.LAT_LNG) ? entry.latLng : null)));
                    return source.getTask();
                }
            }
            source.setException(new ApiException(new Status(Status.ERROR, "No place with id " + request.placeId)));
        } catch (IOException | JSONException e) {
            source.setException(new ApiException(new Status(Status.ERROR, "Place list unreadable: " + e.getMessage())));
        }
        return source.getTask();
    }

    private static synchronized List<Entry> entries() throws IOException, JSONException {
        if (entries != null) return entries;
        InputStream in = PlacesClient.class.getResourceAsStream("/places.json");
        if (in == null) in = new FileInputStream(System.getProperty("places.file", "stubs/places.json"));
        String text;
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = stream.read(buffer)) > 0; ) out.write(buffer, 0, n);
            text = new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
        JSONArray array = new JSONArray(text);
        List<Entry> loaded = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            loaded.add(new Entry(o.getString("id"), o.getString("type"), o.getString("name"), o.getString("secondary"),
                    o.getString("address"), o.getString("country"), new LatLng(o.getDouble("lat"), o.getDouble("lng"))));
        }
        entries = loaded;
        return entries;
    }

    /** Lower case without accents, so "citta" finds "Città". */
    private static String normalize(String text) {
        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
    }

    /** Great-circle distance in metres. */
    private static double distance(LatLng from, LatLng to) {
        double lat1 = Math.toRadians(from.latitude);
        double lat2 = Math.toRadians(to.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(to.longitude - from.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_METERS * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    private static final class Entry {

        final String id;
        final String type;
        final String name;
        final String secondary;
        final String address;
        final String country;
        final LatLng latLng;
        final String[] words;

        Entry(String id, String type, String name, String secondary, String address, String country, LatLng latLng) {
            this.id = id;
            this.type = type;
            this.name = name;
            this.secondary = secondary;
            this.address = address;
            this.country = country;
            this.latLng = latLng;
            this.words = normalize(name + " " + secondary + " " + address).split("[^\\p{L}\\p{N}]+");
        }

        /** Each query word starts some word of the place. */
        boolean matches(List<String> queryWords) {
            for (String queryWord : queryWords) {
                boolean found = false;
                for (String word : words) {
                    if (word.startsWith(queryWord)) {
                        found = true;
                        break;
                    }
                }
                if (!found) return false;
            }
            return true;
        }
    }
}
