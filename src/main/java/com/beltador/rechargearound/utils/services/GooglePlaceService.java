/*
 * Wraps the Places SDK client in a process-wide singleton that fetches autocomplete predictions
 * and resolves a chosen prediction to a full Place. getPredictions sends a query biased toward a
 * point, sorts the answers by distance and passes them to the caller's callback as
 * PlaceAutocomplete items. setSelectedItem then looks the chosen id up in GooglePlacesSingleton's
 * cache, fetching and caching the place on a miss, and notifies the listener registered under the
 * given tag. Both calls share one session token, which is created on the first prediction request
 * and cleared once a selection is resolved or fails.
 */
package com.beltador.rechargearound.utils.services;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.RectangularBounds;
import com.google.android.libraries.places.api.model.TypeFilter;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.beltador.rechargearound.R;
import com.beltador.rechargearound.models.PlaceAutocomplete;
import com.beltador.rechargearound.utils.GooglePlaces.GooglePlaceCallback;
import com.beltador.rechargearound.utils.singletons.GooglePlacesSingleton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class GooglePlaceService {

    private static final String TAG = "GOOGLE PLACE SINGLETON";

    /**
     * Listeners keyed by caller tag. The map is created only in the constructor, so getInstance
     * must run before setOnGooglePlaceSelectItem or setSelectedItem.
     */
    private static HashMap<String,OnGooglePlaceSingletonEvent> eventListeners;
    private static GooglePlaceService googlePlaceService;

    /**
     * Each getPredictions call overwrites this before reading it.
     */
    private static LatLngBounds mBounds = new LatLngBounds(
            new LatLng(36.890824, 6.841969), new LatLng(47.079838, 18.603022));

    private PlacesClient placesClient;
    private GoogleApiClient mGoogleApiClient;

    /**
     * Shared by all prediction requests until setSelectedItem resolves a place or fails and sets
     * it back to null, so a run of typed queries and the final fetch belong to one session.
     */
    private AutocompleteSessionToken autocompleteSessionToken;
    private static OnGooglePlaceSingletonEvent eventListener;
    private boolean fillEditText;
    private Context context;

    /**
     * Holds the last query text sent; the success callback reads it when the answer arrives, not
     * when the request was made.
     */
    public String sequenceString;

    private ArrayList<PlaceAutocomplete> tempPlaces = new ArrayList<>();

    /**
     * Reads the API key from resources, initializes the SDK and builds the client; it runs once,
     * from getInstance.
     */
    private GooglePlaceService(Context mContext) {
        eventListeners = new HashMap<>();
        Places.initialize(mContext, mContext.getResources().getString(R.string.google_maps_key));
        this.placesClient = Places.createClient(mContext);
        this.context = mContext;
    }

    /**
     * The Context is used only on the first call; later calls return the existing instance and
     * ignore the argument.
     */
    public static synchronized GooglePlaceService getInstance(Context mContext) {

        if (googlePlaceService == null) {
            googlePlaceService = new GooglePlaceService(mContext);
        }
        return googlePlaceService;
    }

    /**
     * Re-initializes the SDK and swaps in a new client without touching the stored context or the
     * listeners.
     */
    public void init(Context mContext) {
        Places.initialize(mContext, mContext.getResources().getString(R.string.google_maps_key));
        this.placesClient = Places.createClient(mContext);
    }

    /**
     * constraint and typefilter must be non-null, since both are dereferenced before the request
     * is sent.
     */
    public void getPredictions(CharSequence constraint, int placesOnlyCities, LatLng latlng, final GooglePlaceCallback googlePlaceCallback, String typefilter) {
        if (placesClient != null) {

            // Create a new token for the autocomplete session. Pass this to FindAutocompletePredictionsRequest,
            // and once again when the user makes a selection (for example when calling fetchPlace()).

            if (autocompleteSessionToken == null)
                autocompleteSessionToken = AutocompleteSessionToken.newInstance();

            LatLng selectedLatLng = latlng;
            // Both corners are the same point, so the bias is centered on latlng instead of
            // covering an area.
            LatLngBounds newLatLngBound = new LatLngBounds(selectedLatLng, selectedLatLng);
            mBounds = newLatLngBound;

            RectangularBounds bounds = RectangularBounds.newInstance(mBounds);

            // Use the builder to create a FindAutocompletePredictionsRequest.
            FindAutocompletePredictionsRequest.Builder apiRequestBuilder = FindAutocompletePredictionsRequest.builder()
                    // Call either setLocationBias() OR setLocationRestriction().
                    .setLocationBias(bounds)
                    .setSessionToken(autocompleteSessionToken)
                    .setQuery(constraint.toString())
                    .setOrigin(latlng);

            // When placesOnlyCities is 1 and typefilter is PRIVATE, the geocode filter set below
            // replaces this cities filter.
            if (placesOnlyCities==1)
                apiRequestBuilder.setTypesFilter(Arrays.asList(TypeFilter.CITIES.toString()));

            // BUSINESS keeps any cities filter and limits results to country IT; any other value
            // adds nothing.
            if (typefilter.equals("PRIVATE"))
                apiRequestBuilder.setTypesFilter(Arrays.asList("geocode"));
            else if(typefilter.equals("BUSINESS"))
                apiRequestBuilder.setCountry("IT");

            FindAutocompletePredictionsRequest apiRequest =  apiRequestBuilder.build();

            sequenceString = constraint.toString();

            placesClient.findAutocompletePredictions(apiRequest).addOnSuccessListener(new OnSuccessListener<FindAutocompletePredictionsResponse>() {
                @Override
                public void onSuccess(FindAutocompletePredictionsResponse response) {
                    List<AutocompletePrediction> results = response.getAutocompletePredictions();
                    // Sorting works on a copy, so the response's own list is left as it was.
                    results = sortPredictions(results);

                    Iterator<AutocompletePrediction>  iterator = results.iterator();

                    ArrayList<PlaceAutocomplete> resultList =  new ArrayList<>(results.size());

                    while (iterator.hasNext())
                    {
                        AutocompletePrediction prediction = iterator.next();
                        // This style changes nothing, so the primary and secondary text come back
                        // without match highlighting.
                        CharacterStyle characterStyle = new CharacterStyle() {
                            @Override
                            public void updateDrawState(TextPaint ds) {

                            }
                        };
                        // The fourth argument is null, and the last is the query text stored on
                        // the instance.
                        PlaceAutocomplete place = new PlaceAutocomplete(prediction.getPlaceId(), prediction.getPrimaryText(characterStyle).toString(), prediction.getSecondaryText(characterStyle).toString(),null, sequenceString);
                        resultList.add(place);
                    }
                    googlePlaceCallback.onGooglePlaceResult(resultList);
                }
            }).addOnFailureListener((exception) -> {
                // Failures are only logged; the callback is not called, so the caller receives no
                // result.
                Log.e(TAG, exception.getMessage());
            });
        } else {
            Log.e(TAG, "Gooogle API null");
        }
    }

    /**
     * Copies the input and sorts it ascending by distance from the request origin. A missing
     * distance counts as 1 meter, so distances 500, none and 0 sort as 0, none, 500.
     * Collections.sort is stable, so ties keep the API's order.
     */
    public List<AutocompletePrediction> sortPredictions(List<AutocompletePrediction> predictions) {

        List<AutocompletePrediction> sortedPredictions = new ArrayList<>(predictions);

        Collections.sort(sortedPredictions, (o1, o2) -> {

            int o1Distance = o1.getDistanceMeters() != null ? o1.getDistanceMeters().intValue() : 1;
            int o2Distance = o2.getDistanceMeters() != null ? o2.getDistanceMeters().intValue() : 1;

            return o1Distance - o2Distance;
        });

        return sortedPredictions;
    }

    /**
     * Hands the resolved Place, with the caller's address, to the listener under idTag; if no
     * listener is registered for that tag, the place is still fetched and cached but no one is
     * notified.
     */
    public void setSelectedItem(PlaceAutocomplete place, final String address, String idTag) {
        final String placeId = place.getPlaceId();
        // A cache hit skips the network and notifies synchronously, and it still ends the session.
        for (Place mPlace : GooglePlacesSingleton.getInstance().places) {
            if (Objects.equals(mPlace.getId(), placeId)) {
                if (eventListeners.get(idTag)!=null)
                    eventListeners.get(idTag).onGooglePlaceSelectItem(mPlace, address);
                autocompleteSessionToken = null;
                return;
            }
        }

        List<Place.Field> placeFields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG, Place.Field.ADDRESS);
        // Passing the token from the preceding predictions makes the fetch part of that same
        // session.
        final FetchPlaceRequest request = FetchPlaceRequest.builder(placeId, placeFields).setSessionToken(autocompleteSessionToken).build();

        placesClient.fetchPlace(request).addOnSuccessListener(new OnSuccessListener<FetchPlaceResponse>() {
            @Override
            public void onSuccess(FetchPlaceResponse fetchPlaceResponse) {
                Place curPlace = fetchPlaceResponse.getPlace();
                // Caching the place lets a later selection of the same id be served from the loop
                // above.
                GooglePlacesSingleton.getInstance().addPlaceSafe(curPlace);
                if (eventListeners.get(idTag)!=null)
                    eventListeners.get(idTag).onGooglePlaceSelectItem(curPlace, address);
                autocompleteSessionToken = null;
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.e(TAG, e != null ? e.getMessage() : "FETCH PLACE FAILED");
                // Cleared on failure too, so the next query starts a fresh session.
                autocompleteSessionToken = null;
            }
        });
    }


    /**
     * Returns the second-to-last comma-separated part with one leading space dropped, so "Street
     * 1, Town, Country" gives "Town". With no comma, including an empty string, it returns an
     * empty string.
     */
    public static String GetDistrict(String address) {
        String[] stringArray = address.split(",");
        if (stringArray.length>1) {
            String result = stringArray[stringArray.length-2];
            return result.startsWith(" ") ? result.substring(1) : result;
        } else {
            return "";
        }
    }


    public interface OnGooglePlaceSingletonEvent {
        void onGooglePlaceSelectItem(Place mPlace, String address);
    }


    public boolean isFillEditText() {
        return fillEditText;
    }

    public void setFillEditText(boolean fillEditText) {
        this.fillEditText = fillEditText;
    }

    /**
     * The latest registration for a tag wins. A later call with the same tag replaces the
     * earlier listener.
     */
    public static void setOnGooglePlaceSelectItem(OnGooglePlaceSingletonEvent onGooglePlaceSelectItem, String idTag) {
        // The identity check only avoids re-putting and re-logging the same instance. Registering
        // null makes later selections for that tag skip notification.
        if (eventListeners.get(idTag)!=onGooglePlaceSelectItem) {
            Log.d(TAG, "SINGLESTON LISTENER " + idTag);
            eventListeners.put(idTag, onGooglePlaceSelectItem);
        }
    }

}
