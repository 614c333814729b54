package com.beltador.rechargearound.interfaces.PriceComponents;

import com.beltador.rechargearound.interfaces.BaseResponseBeltador;
import com.beltador.rechargearound.models.PriceComponent;

/**
 * Adds a PriceComponent array to BaseResponseBeltador; the getter returns the stored array, so
 * element writes change this response.
 */
public class PriceComponentsResponse extends BaseResponseBeltador {
    private PriceComponent[] data;

    public PriceComponent[] getData() {
        return data;
    }

    public void setData(PriceComponent[] data) {
        this.data = data;
    }
}
