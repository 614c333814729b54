/*
 * Carries the two keys of a reviews query: a location id kept as a string and a provider id kept
 * as an int.
 */
package com.beltador.rechargearound.interfaces.Reviews;

public class ReviewsRequest {

    private String location_id;
    /**
     * Primitive int, so it reads 0 rather than null when never set.
     */
    private int provider_id;

    public ReviewsRequest() {
        super();
    }

    public String getLocation_id() {
        return this.location_id;
    }

    public void setLocation_id(String locationId) {
        this.location_id = locationId;
    }

    public int getProvider_id() {
        return this.provider_id;
    }

    public void setProvider_id(int providerId) {
        this.provider_id = providerId;
    }
}
