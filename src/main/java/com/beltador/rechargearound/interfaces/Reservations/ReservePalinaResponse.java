package com.beltador.rechargearound.interfaces.Reservations;

import com.beltador.rechargearound.interfaces.BaseResponseBeltador;

/**
 * Carries the single Reservation produced by a reserve call on top of BaseResponseBeltador; data
 * is null until set.
 */
public class ReservePalinaResponse extends BaseResponseBeltador {
    private Reservation data;

    public Reservation getData() {
        return data;
    }

    public void setData(Reservation data) {
        this.data = data;
    }
}
