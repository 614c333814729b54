package com.beltador.rechargearound.interfaces.LocationList;

import com.beltador.rechargearound.interfaces.BaseResponseBeltador;

/**
 * Carries a LocationListData payload on top of BaseResponseBeltador; data is null until set.
 */
public class LocationListResponse extends BaseResponseBeltador {
    private LocationListData data;

    public LocationListData getData() {
        return data;
    }

    public void setData(LocationListData data) {
        this.data = data;
    }
}
