package com.beltador.rechargearound.interfaces.Reviews;

import com.beltador.rechargearound.interfaces.BaseResponseBeltador;

/**
 * Average rating of a location; 0 when it has none.
 */
public class RatingResponse extends BaseResponseBeltador {
    private double data;

    public double getData() {
        return data;
    }
}
