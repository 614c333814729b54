package com.beltador.rechargearound.interfaces.Places;

import com.beltador.rechargearound.interfaces.BaseResponseBeltador;

/**
 * The place ids saved on the account.
 */
public class PlacesResponse extends BaseResponseBeltador {
    private String[] data;

    public String[] getData() {
        return data;
    }
}
