/*
 * Answer envelope whose data is a List, so one lookup can return zero, one or several Voucher
 * entries next to the inherited status.
 */
package com.beltador.rechargearound.interfaces.Voucher;

import com.beltador.rechargearound.interfaces.BaseResponseBeltador;
import com.beltador.rechargearound.models.Voucher;

import java.util.List;

/**
 * Vouchers matching a code or alias.
 */
public class VoucherDetailResponse extends BaseResponseBeltador {
    private List<Voucher> data;

    public List<Voucher> getData() {
        return data;
    }
}
