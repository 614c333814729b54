package com.beltador.rechargearound.interfaces.Promo;

import com.beltador.rechargearound.interfaces.BaseResponseBeltador;
import com.beltador.rechargearound.models.Promo;

/**
 * Adds a Promo array payload to BaseResponseBeltador; the array stays null until it is set.
 */
public class PromoResponse extends BaseResponseBeltador {
    private Promo[] data;

    public Promo[] getData() {
        return data;
    }

    public void setData(Promo[] data) {
        this.data = data;
    }
}
