package com.beltador.rechargearound.interfaces.Transactions;

import com.beltador.rechargearound.interfaces.BaseResponseBeltador;
import com.beltador.rechargearound.utils.Signature;

/**
 * Response whose data is a Signature. The status fields come from BaseResponseBeltador.
 */
public class SignatureResponse extends BaseResponseBeltador {
    private Signature data;

    public Signature getData() {
        return data;
    }

    public void setData(Signature data) {
        this.data = data;
    }
}
