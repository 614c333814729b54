/*
 * Adds a single VatFiscalCodeData object as the data payload of BaseResponseBeltador. data stays
 * null until setData is called.
 */
package com.beltador.rechargearound.interfaces.InfoAccount;

import com.beltador.rechargearound.interfaces.BaseResponseBeltador;
import com.beltador.rechargearound.models.VatFiscalCodeData;

public class VatFiscalCodeResponse extends BaseResponseBeltador {
    private VatFiscalCodeData data;

    public VatFiscalCodeData getData() {
        return data;
    }

    public void setData(VatFiscalCodeData data) {
        this.data = data;
    }
}
