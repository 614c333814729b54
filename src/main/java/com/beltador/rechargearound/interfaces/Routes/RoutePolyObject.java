/*
 * Bundles a Route with the map Polyline drawn for it, its length in meters and its time in
 * seconds; a count is filled in separately after construction through setNumberOfPalinas.
 */
package com.beltador.rechargearound.interfaces.Routes;

import com.google.android.gms.maps.model.Polyline;

public class RoutePolyObject {

    private Route route;
    private Polyline polyline;
    private int seconds;
    private double meters;
    /**
     * Not set by the constructor, so it stays 0 until setNumberOfPalinas is called.
     */
    private int numberOfPalinas;

    /**
     * Parameters come meters before seconds, the reverse of the field order; an int passed for
     * meters widens silently to double, so swapped arguments still compile.
     */
    public RoutePolyObject(Route route, Polyline polyline, double meters, int seconds) {
        this.route = route;
        this.polyline = polyline;
        this.seconds = seconds;
        this.meters = meters;
    }

    public double getMeters () {
        return this.meters;
    }

    public int getSeconds () {
        return this.seconds;
    }

    public Route getRoute () {
        return this.route;
    }

    public Polyline getPolyline () {
        return this.polyline;
    }

    public int getNumberOfPalinas () {
        return this.numberOfPalinas;
    }

    public void setNumberOfPalinas (int number) {
        this.numberOfPalinas = number;
    }
}
