package com.beltador.rechargearound.interfaces.Routes;

import java.util.List;

/**
 * Directions answer: status "OK" and the routes found.
 */
public class RoutesResponse {
    private String status;
    private List<Route> routes;

    public boolean isOk() {
        return "OK".equals(status);
    }

    public List<Route> getRoutes() {
        return routes;
    }
}
