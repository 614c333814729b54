package com.beltador.rechargearound.interfaces.Routes;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

/**
 * End points are held as LatLng here, while Step stores its end points as GoogleLocation.
 */
public class Leg {

    /**
     * The steps making up the leg.
     */
    private List<Step> steps;

    /**
     * The estimated time the leg will take.
     */
    private GooglePairObject duration;

    /**
     * The total distance covered by the leg.
     */
    private GooglePairObject distance;

    /**
     * The address of the leg’s ending point.
     */
    private String end_address;

    /**
     * Contains the latitude/longitude coordinates of the leg's end location.
     */
    private LatLng end_location;

    /**
     * The address of the leg’s starting point.
     */
    private String start_address;

    /**
     * Contains the coordinates of the leg's starting location.
     */
    private LatLng start_location;

    /**
     * Traffic speed entries along the leg.
     */
    private String[] traffic_speed_entry;

    /**
     * Waypoints the leg passes through.
     */

    private String[] via_waypoint;

    public Leg() {
        super();
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in this leg.
     */
    public List<Step> getSteps() {
        return this.steps;
    }

    /**
     * Keeps the given list reference rather than copying it; a null value stays null.
     */
    public void setSteps(List<Step> steps) {
        this.steps = steps;
    }

    /**
     * Duration and distance share the GooglePairObject type, so a mix-up between them still
     * compiles.
     */
    public GooglePairObject getDuration() {
        return this.duration;
    }

    public void setDuration(GooglePairObject duration) {
        this.duration = duration;
    }

    public GooglePairObject getDistance() {
        return this.distance;
    }

    public void setDistance(GooglePairObject distance) {
        this.distance = distance;
    }

    public String getEndAddress() {
        return this.end_address;
    }

    public void setEndAddress(String address) {
        this.end_address = address;
    }

    public String getStartAddress() {
        return this.start_address;
    }

    public void setStartAddress(String address) {
        this.start_address = address;
    }

    public LatLng getEndLocation() {
        return this.end_location;
    }

    public void setEndLocation(LatLng location) {
        this.end_location = location;
    }

    public LatLng getStartLocation() {
        return this.start_location;
    }

    public void setStartLocation(LatLng location) {
        this.start_location = location;
    }

    /**
     * The array reference is returned directly; changing its elements changes this leg's data.
     */
    public String[] getTrafficSpeedEntry() {
        return this.traffic_speed_entry;
    }

    public void setTrafficSpeedEntry(String[] entry) {
        this.traffic_speed_entry = entry;
    }

    public String[] getViaWaypoint() {
        return this.via_waypoint;
    }

    public void setViaWaypoint(String[] entry) {
        this.via_waypoint = entry;
    }

}
