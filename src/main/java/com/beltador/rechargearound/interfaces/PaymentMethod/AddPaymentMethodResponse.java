package com.beltador.rechargearound.interfaces.PaymentMethod;

import com.beltador.rechargearound.interfaces.BaseResponseBeltador;

/**
 * Adds a PaymentMethodRegistration payload to BaseResponseBeltador; getData returns null until the
 * payload is set.
 */
public class AddPaymentMethodResponse extends BaseResponseBeltador {
    private PaymentMethodRegistration data;

    public PaymentMethodRegistration getData() {
        return data;
    }

    public void setData(PaymentMethodRegistration data) {
        this.data = data;
    }
}
