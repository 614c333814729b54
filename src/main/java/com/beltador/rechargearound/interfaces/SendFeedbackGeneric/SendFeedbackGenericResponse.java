/*
 * Extends BaseResponseBeltador with a FeedbackId under data, so the id is read as
 * getData().getFeedback_id(), with getData null until set.
 */
package com.beltador.rechargearound.interfaces.SendFeedbackGeneric;

import com.beltador.rechargearound.interfaces.BaseResponseBeltador;

public class SendFeedbackGenericResponse extends BaseResponseBeltador {

    private FeedbackId data;

    public SendFeedbackGenericResponse() {
        super();
    }

    public FeedbackId getData() {
        return this.data;
    }

    public void setData(FeedbackId data) {
        this.data = data;
    }
}
