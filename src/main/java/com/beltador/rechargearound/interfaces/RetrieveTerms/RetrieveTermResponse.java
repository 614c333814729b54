/*
 * Extends BaseResponseBeltador with one Term payload under data; getData returns null until
 * setData has been called.
 */
package com.beltador.rechargearound.interfaces.RetrieveTerms;

import com.beltador.rechargearound.interfaces.BaseResponseBeltador;

public class RetrieveTermResponse extends BaseResponseBeltador {

    private Term data;

    public RetrieveTermResponse() {
        super();
    }

    public Term getData() {
        return this.data;
    }

    public void setData(Term data) {
        this.data = data;
    }


}
