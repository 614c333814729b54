package com.beltador.rechargearound.interfaces.Transactions;

import com.beltador.rechargearound.interfaces.BaseResponseBeltador;
import com.beltador.rechargearound.utils.AmountLock;

/**
 * Response whose data is an AmountLock. The status fields come from BaseResponseBeltador.
 */
public class FundLockAmountResponse extends BaseResponseBeltador {
    private AmountLock data;

    public AmountLock getData() {
        return data;
    }

    public void setData(AmountLock data) {
        this.data = data;
    }
}
