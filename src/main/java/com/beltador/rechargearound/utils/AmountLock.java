package com.beltador.rechargearound.utils;

import java.io.Serializable;

/**
 * Amount held on a payment method before a charge, with the message shown next to it (urgent
 * messages are highlighted).
 */
public class AmountLock implements Serializable {
    private double amount;
    private String payment_method_type;
    public String message;
    public boolean urgent_message;

    public double getAmount() {
        return amount;
    }

    public String getPayment_method_type() {
        return payment_method_type;
    }
}
