/*
 * Holds the filters for an itinerary search: a country, a latitude and longitude point, connector
 * type and speed, a status set, an availability flag, an operation string and a bike-charging
 * flag. Each field has a plain getter and setter that stores or returns the value unchanged. There
 * is no constructor and no validation, so unset fields keep Java defaults.
 */
package com.beltador.rechargearound.interfaces.Itinerary;

import java.util.Enumeration;

public class ItineraryRequest {

    private String country;
    /**
     * lat and lng are primitive doubles, so an unset coordinate reads as 0.0 and looks the same as
     * a real zero.
     */
    private double lat;
    private double lng;
    private String cn_type;
    private double cn_speed;
    /**
     * A raw Enumeration, so elements come back as Object; the getter returns the stored instance
     * itself, so walking it uses it up for every later caller.
     */
    private Enumeration evse_status;
    private boolean avail_now;
    private String loc_operation;
    private boolean can_recharge_bike;


    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getCnType() {
        return cn_type;
    }

    public void setCnType(String cn_type) {
        this.cn_type = cn_type;
    }

    public double getCnSpeed() {
        return cn_speed;
    }

    public void setCnSpeed(double cn_speed) {
        this.cn_speed = cn_speed;
    }

    public Enumeration getEvseStatus() {
        return evse_status;
    }

    public void setEvseStatus(Enumeration evse_status) {
        this.evse_status = evse_status;
    }

    public boolean isAvailNow() {
        return avail_now;
    }

    public void setAvailNow(boolean avail_now) {
        this.avail_now = avail_now;
    }

    public String getLocOperation() {
        return loc_operation;
    }

    public void setLocOperation(String loc_operation) {
        this.loc_operation = loc_operation;
    }

    public boolean isCan_recharge_bike() {
        return can_recharge_bike;
    }

    public void setCanRechargeBike(boolean can_recharge_bike) {
        this.can_recharge_bike = can_recharge_bike;
    }
}
