/*
 * Adds a single InfoAccount object as the data payload of BaseResponseBeltador. data is null until
 * it is set.
 */
package com.beltador.rechargearound.interfaces.InfoAccount;

import com.beltador.rechargearound.interfaces.BaseResponseBeltador;
import com.beltador.rechargearound.models.InfoAccount;

public class InfoAccountResponse extends BaseResponseBeltador {
    private InfoAccount data;

    public InfoAccount getData() {
        return data;
    }

    public void setData(InfoAccount data) {
        this.data = data;
    }
}
