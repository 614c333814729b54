/*
 * Adds a Sections payload to BaseResponseBeltador. data stays null until setData is called or the
 * field is filled.
 */
package com.beltador.rechargearound.interfaces.Agreements;

import com.beltador.rechargearound.interfaces.BaseResponseBeltador;

public class AgreementsResponse extends BaseResponseBeltador{
    private Sections data;

    public Sections getData() {
        return data;
    }

    public void setData(Sections data) {
        this.data = data;
    }
}
