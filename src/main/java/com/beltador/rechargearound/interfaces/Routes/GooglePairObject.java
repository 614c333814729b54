package com.beltador.rechargearound.interfaces.Routes;

/**
 * Numeric value of a leg's distance (meters) or duration (seconds).
 */
public class GooglePairObject {
    private double value;

    public double getValue() {
        return value;
    }
}
