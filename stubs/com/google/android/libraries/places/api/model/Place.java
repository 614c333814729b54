// Stand-in for Google Places' Place (com.google.android.libraries.places, not served): a place of
// the local place list. Fields that a fetch did not ask for are null.
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

import java.util.Objects;

/**
 * Made by a public constructor here; the real Place is abstract and built through Place.builder().
 */
public final class Place {

    private final String id;
    private final String name;
    private final String address;
    private final LatLng latLng;

    public Place(String id, String name, String address, LatLng latLng) {
        this.id = id;
        this.name = name;
        this.address = address;
        this.latLng = latLng;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Place)) return false;
        Place other = (Place) o;
        return Objects.equals(id, other.id) && Objects.equals(name, other.name)
                && Objects.equals(address, other.address) && Objects.equals(latLng, other.latLng);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name, address, latLng);
    }

    @Override
    public String toString() {
        return "Place{id=" + id + ", name=" + name + ", address=" + address + ", latLng=" + latLng + "}";
    }

    /**
     * The real enum has many more fields.
     */
    public enum Field {
        ID, NAME, ADDRESS, LAT_LNG
    }
}
