/*
 * Response for a recharge start whose data is a RechargeStartModel.
 */
package com.beltador.rechargearound.interfaces.Start;

import com.beltador.rechargearound.interfaces.BaseResponseBeltador;

public class RechargeStartResponse extends BaseResponseBeltador {
    private RechargeStartModel data;

    /**
     * Copies the five status fields from an already built base response. The data field is not
     * copied and stays null until setData is called.
     */
    public RechargeStartResponse(BaseResponseBeltador response) {
        super.setSuccess(response.getSuccess());
        super.setReason(response.getReason());
        super.setTimestamp(response.getTimestamp());
        super.setCode(response.getCode());
        super.setUser_message(response.getUser_message());
    }

    public RechargeStartModel getData() {
        return data;
    }

    public void setData(RechargeStartModel data) {
        this.data = data;
    }
}
