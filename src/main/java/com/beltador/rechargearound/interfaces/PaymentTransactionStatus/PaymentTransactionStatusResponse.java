package com.beltador.rechargearound.interfaces.PaymentTransactionStatus;

import com.beltador.rechargearound.interfaces.BaseResponseBeltador;

/**
 * Wraps a PaymentTransactionStatus payload on top of BaseResponseBeltador; data is null until
 * setData is called.
 */
public class PaymentTransactionStatusResponse extends BaseResponseBeltador {
    private PaymentTransactionStatus data;

    public PaymentTransactionStatus getData() {
        return data;
    }

    public void setData(PaymentTransactionStatus data) {
        this.data = data;
    }
}
