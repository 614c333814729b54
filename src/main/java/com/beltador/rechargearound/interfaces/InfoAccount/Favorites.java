/*
 * Holds a location id string and an integer location provider. Until they are set, location_id is
 * null and location_provider is 0. The accessors rename the snake_case fields to camelCase.
 */
package com.beltador.rechargearound.interfaces.InfoAccount;

public class Favorites {
    private String location_id;
    private int location_provider;

    public String getLocationId() {
        return location_id;
    }

    public void setLocationId(String location_id) {
        this.location_id = location_id;
    }

    public int getLocationProvider() {
        return location_provider;
    }

    public void setLocationProvider(int location_provider) {
        this.location_provider = location_provider;
    }
}
