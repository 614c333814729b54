/*
 * Extends BaseResponseBeltador with a single Faq payload in data, which stays null until setData
 * assigns it.
 */
package com.beltador.rechargearound.interfaces.RetrieveFaq;

import com.beltador.rechargearound.interfaces.BaseResponseBeltador;

public class RetrieveFaqResponse extends BaseResponseBeltador {

    private Faq data;

    public RetrieveFaqResponse() {
        super();
    }

    public Faq getData() {
        return this.data;
    }

    public void setData(Faq data) {
        this.data = data;
    }
}
