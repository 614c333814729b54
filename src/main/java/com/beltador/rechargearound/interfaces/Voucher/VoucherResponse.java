package com.beltador.rechargearound.interfaces.Voucher;

import com.beltador.rechargearound.interfaces.BaseResponseBeltador;
import com.beltador.rechargearound.models.Voucher;

/**
 * Response whose data is a single Voucher, with status from BaseResponseBeltador.
 */
public class VoucherResponse extends BaseResponseBeltador {
    private Voucher data;

    public Voucher getData() {
        return data;
    }

    public void setData(Voucher data) {
        this.data = data;
    }
}
