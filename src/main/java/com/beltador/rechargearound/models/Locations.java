/*
 * Holds one charging location as read-only data: fields have getters but no setters, and only the
 * protected constructor assigns any of them. Being Serializable, an instance serializes only when
 * Coordinates, Evses and every other non-null field object are serializable too.
 */
package com.beltador.rechargearound.models;

import java.io.Serializable;

/**
 * A location of the map list. open_now is the text "true" or "false"; provider_id is 0 (own),
 * 1 (OpenChargeMap) or 2 (Hubject).
 */
public class Locations implements Serializable {
    private String id;
    /**
     * Left unset, provider_id is 0, which the class comment reads as an own location.
     */
    private int provider_id;
    private Coordinates coordinates;
    private String street;
    private String city;
    private String zip_code;
    private String country;
    private String region;
    private Evses[] evses;
    private String description;
    /**
     * Kept as text, so it is null when unset; a null-tolerant test such as
     * "true".equals(getOpenNow()) avoids a NullPointerException.
     */
    private String open_now;
    private String availability;
    private String availability_description;
    private String operator;
    private String owner;
    private boolean free_charge;
    private boolean reservable;
    private boolean fast;
    private boolean special;
    private boolean favorite;
    private boolean voucher_enable;
    private String product_type;
    private String signature;
    /**
     * Unset, this is 0.0, which cannot be told apart from a real zero rating.
     */
    private double avarage_rating;
    private String[] pictures;

    public Locations() {
    }

    /**
     * Sets only owner, street and city; every other field keeps its default, so getEvses and
     * getPictures return null and getProviderId returns 0.
     */
    protected Locations(String owner, String street, String city) {
        this.owner = owner;
        this.street = street;
        this.city = city;
    }

    public String getId() {
        return id;
    }

    public int getProviderId() {
        return provider_id;
    }

    public Coordinates getCoordinates() {
        return coordinates;
    }

    public String getStreet() {
        return street;
    }

    public String getCity() {
        return city;
    }

    public String getZipCode() {
        return zip_code;
    }

    public String getCountry() {
        return country;
    }

    public String getRegion() {
        return region;
    }

    /**
     * Returns the stored array itself, not a copy, so writes to its elements change this location;
     * it can be null.
     */
    public Evses[] getEvses() {
        return evses;
    }

    public String getDescription() {
        return description;
    }

    public String getOpenNow() {
        return open_now;
    }

    public String getAvailability() {
        return availability;
    }

    public String getAvailabilityDescription() {
        return availability_description;
    }

    public String getOperator() {
        return operator;
    }

    public String getOwner() {
        return owner;
    }

    public boolean isFreeCharge() {
        return free_charge;
    }

    public boolean isReservable() {
        return reservable;
    }

    public boolean isFast() {
        return fast;
    }

    public boolean isSpecial() {
        return special;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public boolean isVoucher_enable() {
        return voucher_enable;
    }

    public String getProductType() {
        return product_type;
    }

    public String getSignature() {
        return signature;
    }

    public double getAvarage_rating() {
        return avarage_rating;
    }

    public String[] getPictures() {
        return pictures;
    }
}
