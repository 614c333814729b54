package com.beltador.rechargearound.interfaces.Routes;

import java.util.List;

/**
 * One route of a directions answer: its bounds, its legs and the encoded overview polyline.
 */
public class Route {
    private Bounds bounds;
    private List<Leg> legs;
    private JsonGooglePolyline overview_polyline;

    public Bounds getBounds() {
        return bounds;
    }

    public List<Leg> getLegs() {
        return legs;
    }

    public JsonGooglePolyline getOverviewPolyline() {
        return overview_polyline;
    }
}
