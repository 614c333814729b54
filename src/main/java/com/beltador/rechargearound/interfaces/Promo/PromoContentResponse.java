package com.beltador.rechargearound.interfaces.Promo;

import com.beltador.rechargearound.interfaces.RetrieveTerms.Term;

/**
 * Unlike its sibling responses, this does not extend BaseResponseBeltador.
 */
public class PromoContentResponse {
    private Term data;

    public Term getData() {
        return data;
    }

    public void setData(Term data) {
        this.data = data;
    }
}
