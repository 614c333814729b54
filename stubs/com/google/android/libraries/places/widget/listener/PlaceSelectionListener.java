// Stand-in for Google Places' PlaceSelectionListener (com.google.android.libraries.places, not
// served).
package com.google.android.libraries.places.widget.listener;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.api.model.Place;

public interface PlaceSelectionListener {
    void onPlaceSelected(@NonNull Place place);

    void onError(@NonNull Status status);
}
