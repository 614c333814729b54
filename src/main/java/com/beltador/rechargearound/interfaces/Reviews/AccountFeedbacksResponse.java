/*
 * Extends BaseResponseBeltador with an AccountFeedbacks payload from the models package, held in
 * data and read back through getData, which is null until setData runs.
 */
package com.beltador.rechargearound.interfaces.Reviews;

import com.beltador.rechargearound.interfaces.BaseResponseBeltador;
import com.beltador.rechargearound.models.AccountFeedbacks;

public class AccountFeedbacksResponse extends BaseResponseBeltador {

    private AccountFeedbacks data;

    public AccountFeedbacksResponse() {
        super();
    }

    public AccountFeedbacks getData() {
        return this.data;
    }

    public void setData(AccountFeedbacks data) {
        this.data = data;
    }

}
