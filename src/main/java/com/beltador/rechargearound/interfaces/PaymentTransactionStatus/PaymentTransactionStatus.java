package com.beltador.rechargearound.interfaces.PaymentTransactionStatus;

/**
 * Payment state of a transaction; "paid" (any case) when settled.
 */
public class PaymentTransactionStatus {
    private String payment_status;

    public String getPayment_status() {
        return payment_status;
    }
}
