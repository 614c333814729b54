/*
 * Serializable holder for a payment state: a status string, the amount due and a URL for paying an
 * unpaid transaction, each with a plain getter and setter.
 */
package com.beltador.rechargearound.models;

import java.io.Serializable;

public class Payment implements Serializable {
    String status;

    double amount_due;
    String pay_unpaid_transaction_url;


    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPay_unpaid_transaction_url() {
        return pay_unpaid_transaction_url;
    }

    public void setPay_unpaid_transaction_url(String pay_unpaid_transaction_url) {
        this.pay_unpaid_transaction_url = pay_unpaid_transaction_url;
    }

    public double getAmount_due() {
        return amount_due;
    }

    public void setAmount_due(double amount_due) {
        this.amount_due = amount_due;
    }
}
