package com.beltador.rechargearound.interfaces.Reservations;

import com.beltador.rechargearound.interfaces.BaseResponseBeltador;

import java.util.ArrayList;

/**
 * Holds a list of reservations as an ArrayList on top of BaseResponseBeltador; the getter returns
 * that same list.
 */
public class ReservationListResponse extends BaseResponseBeltador {
    private ArrayList<Reservation> data;

    public ArrayList<Reservation> getData() {
        return data;
    }

    public void setData(ArrayList<Reservation> data) {
        this.data = data;
    }
}
