/*
 * Adds a list of BillingProfileType as payload to BaseResponseBeltador. getData hands back the
 * same ArrayList, so changes made by callers affect the stored list.
 */
package com.beltador.rechargearound.interfaces.InfoAccount;

import com.beltador.rechargearound.interfaces.BaseResponseBeltador;

import java.util.ArrayList;

public class BillingProfileTypesResponse extends BaseResponseBeltador {
    private ArrayList<BillingProfileType> data;

    public ArrayList<BillingProfileType> getData() {
        return data;
    }

    public void setData(ArrayList<BillingProfileType> data) {
        this.data = data;
    }
}
