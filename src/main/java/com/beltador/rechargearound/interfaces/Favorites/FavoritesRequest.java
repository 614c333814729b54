/*
 * Pairs a location id string with an integer provider id. Until they are set, location_id is null
 * and provider_id is 0. The accessors use camelCase names for the snake_case fields.
 */
package com.beltador.rechargearound.interfaces.Favorites;

public class FavoritesRequest {
    private String location_id;
    private int provider_id;

    public String getLocationId() {
        return location_id;
    }

    public void setLocationId(String location_id) {
        this.location_id = location_id;
    }

    public int getProviderId() {
        return provider_id;
    }

    public void setProviderId(int provider_id) {
        this.provider_id = provider_id;
    }
}
