package com.beltador.rechargearound.interfaces.LocationList;

import com.beltador.rechargearound.interfaces.BaseResponseBeltador;
import com.beltador.rechargearound.models.Locations;

/**
 * Holds the favourite locations as a Locations array on top of BaseResponseBeltador; data stays
 * null until set.
 */
public class FavLocationListResponse extends BaseResponseBeltador {
    private Locations[] data;

    public Locations[] getData() {
        return data;
    }

    public void setData(Locations[] data) {
        this.data = data;
    }
}
