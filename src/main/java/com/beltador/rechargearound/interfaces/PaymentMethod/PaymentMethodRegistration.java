package com.beltador.rechargearound.interfaces.PaymentMethod;

/**
 * A started payment method registration; its id is handed to the bank web page.
 */
public class PaymentMethodRegistration {
    private String registrationId;

    public String getRegistrationId() {
        return registrationId;
    }
}
