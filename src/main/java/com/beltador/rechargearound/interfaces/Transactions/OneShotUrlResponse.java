package com.beltador.rechargearound.interfaces.Transactions;

import com.beltador.rechargearound.utils.OneShotUrl;

/**
 * Holds a OneShotUrl as data. It does not extend BaseResponseBeltador.
 */
public class OneShotUrlResponse {
    private OneShotUrl data;

    public OneShotUrl getData() {
        return data;
    }

    public void setData(OneShotUrl data) {
        this.data = data;
    }
}
