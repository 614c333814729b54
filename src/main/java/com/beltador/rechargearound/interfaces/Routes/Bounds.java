package com.beltador.rechargearound.interfaces.Routes;

/**
 * North-east and south-west corners of a route.
 */
public class Bounds {
    private GoogleLocation northeast;
    private GoogleLocation southwest;

    public GoogleLocation getNortheast() {
        return northeast;
    }

    public GoogleLocation getSouthwest() {
        return southwest;
    }
}
