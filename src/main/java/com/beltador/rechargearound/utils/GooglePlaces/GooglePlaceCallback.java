package com.beltador.rechargearound.utils.GooglePlaces;

import com.beltador.rechargearound.models.PlaceAutocomplete;

import java.util.ArrayList;

/**
 * Receives the place predictions found for a search text.
 */
public interface GooglePlaceCallback {
    void onGooglePlaceResult(ArrayList<PlaceAutocomplete> predictionList);
}
