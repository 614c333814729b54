package com.beltador.rechargearound.models;

/**
 * The station a feedback is about; charge tells whether it was written at the end of a charge.
 */
public class FeedbackChargebox {
    private String public_description;
    private String street;
    private String city;
    private String region;
    private boolean charge;

    public String getPublicDescription() {
        return public_description;
    }

    public String getStreet() {
        return street;
    }

    public String getCity() {
        return city;
    }

    public String getRegion() {
        return region;
    }

    public boolean isCharge() {
        return charge;
    }
}
