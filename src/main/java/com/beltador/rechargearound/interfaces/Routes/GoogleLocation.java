package com.beltador.rechargearound.interfaces.Routes;

import com.google.android.gms.maps.model.LatLng;

/**
 * A point as the directions answer writes it: lat and lng.
 */
public class GoogleLocation {
    private double lat;
    private double lng;

    public LatLng convertToLatLng() {
        return new LatLng(lat, lng);
    }
}
