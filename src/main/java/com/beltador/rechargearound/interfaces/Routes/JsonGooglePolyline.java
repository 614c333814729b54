/*
 * Holds the points string exactly as received, still encoded.
 */
package com.beltador.rechargearound.interfaces.Routes;

/**
 * An encoded polyline.
 */
public class JsonGooglePolyline {
    private String points;

    public String getPoints() {
        return points;
    }
}
