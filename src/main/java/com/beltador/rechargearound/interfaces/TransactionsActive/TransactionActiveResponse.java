/*
 * Response whose data is a list of ActiveTransaction entries, with success, reason, code and other
 * status fields from BaseResponseBeltador. The list is null until set.
 */
package com.beltador.rechargearound.interfaces.TransactionsActive;

import com.beltador.rechargearound.interfaces.BaseResponseBeltador;
import com.beltador.rechargearound.interfaces.InfoAccount.ActiveTransaction;

import java.util.List;

public class TransactionActiveResponse extends BaseResponseBeltador {
    private List<ActiveTransaction> data;

    public List<ActiveTransaction> getData() {
        return data;
    }

    public void setData(List<ActiveTransaction> data) {
        this.data = data;
    }
}
