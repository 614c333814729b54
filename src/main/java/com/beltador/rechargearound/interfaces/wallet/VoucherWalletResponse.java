/*
 * Response whose data is an array of Voucher entries, with the base status fields inherited from
 * BaseResponseBeltador.
 */
package com.beltador.rechargearound.interfaces.wallet;

import com.beltador.rechargearound.interfaces.BaseResponseBeltador;
import com.beltador.rechargearound.models.Voucher;

public class VoucherWalletResponse extends BaseResponseBeltador {
    private Voucher[] data;

    public Voucher[] getData() {
        return data;
    }

    public void setData(Voucher[] data) {
        this.data = data;
    }
}
