package com.beltador.rechargearound.interfaces.Itinerary;

import com.beltador.rechargearound.interfaces.BaseResponseBeltador;
import com.beltador.rechargearound.models.Locations;

/**
 * Wraps a Locations array on top of BaseResponseBeltador; data is null until setData is called.
 */
public class ItineraryResponse extends BaseResponseBeltador {
    private Locations[] data;

    public Locations[] getData() {
        return data;
    }

    public void setData(Locations[] data) {
        this.data = data;
    }
}
