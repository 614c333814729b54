package com.beltador.rechargearound.interfaces.DistanceMatrix;

/**
 * A text element of the distance matrix answer, used for both distance and duration.
 */
public class Distance {
    private String text;

    public String getText() {
        return text;
    }
}
