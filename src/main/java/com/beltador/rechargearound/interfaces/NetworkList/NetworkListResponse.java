package com.beltador.rechargearound.interfaces.NetworkList;

import com.beltador.rechargearound.interfaces.BaseResponseBeltador;
import com.beltador.rechargearound.models.Network;

/**
 * Adds a Network array payload to BaseResponseBeltador; the array is null until setData is called.
 */
public class NetworkListResponse extends BaseResponseBeltador {
    private Network[] data;

    public Network[] getData() {
        return data;
    }

    public void setData(Network[] data) {
        this.data = data;
    }
}
