/*
 * Works out its marker position once, when built, from the station list it is given, and keeps
 * that same list rather than a copy.
 */
package com.beltador.rechargearound.utils.maps.Clustering.googlemapsclustering;

import androidx.annotation.NonNull;

import com.beltador.rechargearound.models.Palina;

import java.util.List;

/**
 * A group of stations drawn as one marker, placed at the mean position of its items.
 */
public class Cluster {

    private final double latitude;
    private final double longitude;
    private final List<Palina> items;

    Cluster(@NonNull List<Palina> items) {
        // An empty list would give 0 / 0, so both coordinates would be NaN.
        Preconditions.checkArgument(!items.isEmpty());
        double latitudeSum = 0;
        double longitudeSum = 0;
        for (Palina item : items) {
            latitudeSum += item.getLatitude();
            longitudeSum += item.getLongitude();
        }
        // Plain mean of degrees, e.g. stations at latitudes 45.0 and 45.2 give 45.1.
        this.latitude = latitudeSum / items.size();
        this.longitude = longitudeSum / items.size();
        this.items = items;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @NonNull
    public List<Palina> getItems() {
        return items;
    }
}
