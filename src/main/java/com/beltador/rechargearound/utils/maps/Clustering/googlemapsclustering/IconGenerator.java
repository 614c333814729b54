package com.beltador.rechargearound.utils.maps.Clustering.googlemapsclustering;

import androidx.annotation.NonNull;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.beltador.rechargearound.models.Palina;

/**
 * Supplies the marker icons: one for a group, one for a single station.
 */
public interface IconGenerator {

    @NonNull
    BitmapDescriptor getClusterIcon(@NonNull Cluster cluster);

    @NonNull
    BitmapDescriptor getClusterItemIcon(@NonNull Palina palina);
}
