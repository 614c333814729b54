/*
 * Mutable description of the place and connector behind a transaction or reservation. It is built
 * either empty or through the eleven-argument constructor, then adjusted with setters. The
 * constructor fills every field except connector_name and power; those two stay null and have
 * getters only.
 */
package com.beltador.rechargearound.models;

/**
 * The location and connector a transaction or reservation refers to.
 */
public class LocationInfo {
    private String location_id;
    /**
     * Primitive int, so the no-argument constructor and a missing value both give 0.
     */
    private int provider_id;
    private String connector_id;
    private String connector_name;
    private String name;
    private String description;
    private String street;
    private String city;
    private String zip_code;
    private String country;
    private String region;
    private Coordinates coordinates;
    /**
     * Boxed Double, unlike the double power in Connectors, so it can be null; unboxing a null into
     * a double throws NullPointerException.
     */
    private Double power;

    /**
     * Leaves every field null and provider_id at 0; name, description, connector_name and power
     * have no setters, so they keep those values.
     */
    public LocationInfo() {
    }

    /**
     * Parameter order differs from field order: description comes before name, location_id follows
     * region, and provider_id is last. Nine of the parameters are Strings, so swapping two of them
     * still compiles.
     */
    public LocationInfo(String description, String name, String street, String city, String zip_code, String country,
                        String region, String location_id, String connector_id, Coordinates coordinates, int provider_id) {
        this.description = description;
        this.name = name;
        this.street = street;
        this.city = city;
        this.zip_code = zip_code;
        this.country = country;
        this.region = region;
        this.location_id = location_id;
        this.connector_id = connector_id;
        this.coordinates = coordinates;
        this.provider_id = provider_id;
    }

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

    public String getConnectorId() {
        return connector_id;
    }

    public void setConnectorId(String connector_id) {
        this.connector_id = connector_id;
    }

    public String getConnector_name() {
        return connector_name;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getZipCode() {
        return zip_code;
    }

    public void setZipCode(String zip_code) {
        this.zip_code = zip_code;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public Coordinates getCoordinates() {
        return coordinates;
    }

    /**
     * Maximum power of the connector in kW.
     */
    public Double getPower() {
        return power;
    }
}
