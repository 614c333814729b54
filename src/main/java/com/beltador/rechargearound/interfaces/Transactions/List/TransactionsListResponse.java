/*
 * Response whose data is a TransactionsListData holding the year and its per-month entries, with
 * status fields from BaseResponseBeltador.
 */
package com.beltador.rechargearound.interfaces.Transactions.List;

import com.beltador.rechargearound.interfaces.BaseResponseBeltador;

public class TransactionsListResponse extends BaseResponseBeltador {
    private TransactionsListData data;

    public TransactionsListData getData() {
        return data;
    }

    public void setData(TransactionsListData data) {
        this.data = data;
    }
}
