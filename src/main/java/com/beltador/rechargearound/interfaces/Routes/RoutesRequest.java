/*
 * Holds an alternative flag plus origin and destination doubles; it declares no accessors for
 * these fields.
 */
package com.beltador.rechargearound.interfaces.Routes;

public class RoutesRequest {

    private boolean alternative;
    private double origin;
    private double destination;

    public RoutesRequest() {
        super();
    }
}
