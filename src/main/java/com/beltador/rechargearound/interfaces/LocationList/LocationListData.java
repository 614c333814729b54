package com.beltador.rechargearound.interfaces.LocationList;

import com.beltador.rechargearound.models.Locations;

/**
 * One page of locations; next_context_id, when present, asks for the following page.
 */
public class LocationListData {
    private String next_context_id;
    private Locations[] locations;

    public String getNext_context_id() {
        return next_context_id;
    }

    public Locations[] getLocations() {
        return locations;
    }
}
