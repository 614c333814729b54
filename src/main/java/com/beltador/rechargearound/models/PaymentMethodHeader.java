/*
 * Payment method entry that carries only a title, fixed by the constructor.
 */
package com.beltador.rechargearound.models;

public class PaymentMethodHeader extends PaymentMethod {

    private String title;

    public PaymentMethodHeader(String title){
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
