package com.beltador.rechargearound.utils.maps.Clustering.googlemapsclustering;

import androidx.annotation.Nullable;

/**
 * A point that can be grouped on the map. The app's stations (Palina) are the only items.
 */
public interface ClusterItem extends QuadTreePoint {

    @Override
    double getLatitude();

    @Override
    double getLongitude();

    @Nullable
    String getTitle();

    @Nullable
    String getSnippet();
}
