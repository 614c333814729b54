package com.beltador.rechargearound.interfaces.PaymentMethod;

import com.beltador.rechargearound.interfaces.BaseResponseBeltador;
import com.beltador.rechargearound.models.profile.CreditCardItem;

import java.util.ArrayList;

/**
 * Carries the saved cards as a concrete ArrayList of CreditCardItem on top of
 * BaseResponseBeltador; the getter returns that same list, so callers can change it in place.
 */
public class ListPaymentMethodsResponse extends BaseResponseBeltador {
    private ArrayList<CreditCardItem> data;

    public ArrayList<CreditCardItem> getData() {
        return data;
    }

    public void setData(ArrayList<CreditCardItem> data) {
        this.data = data;
    }
}
