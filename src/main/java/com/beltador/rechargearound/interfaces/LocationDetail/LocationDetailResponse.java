package com.beltador.rechargearound.interfaces.LocationDetail;

import com.beltador.rechargearound.interfaces.BaseResponseBeltador;
import com.beltador.rechargearound.models.LocationDetailData;

/**
 * Adds a single LocationDetailData payload to BaseResponseBeltador; getData returns null until the
 * payload is set.
 */
public class LocationDetailResponse extends BaseResponseBeltador {
    private LocationDetailData data;

    public LocationDetailData getData() {
        return data;
    }

    public void setData(LocationDetailData data) {
        this.data = data;
    }
}
