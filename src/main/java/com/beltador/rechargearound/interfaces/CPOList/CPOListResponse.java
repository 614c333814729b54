/*
 * Adds a CPO array payload to BaseResponseBeltador. getData returns the stored array itself, not a
 * copy.
 */
package com.beltador.rechargearound.interfaces.CPOList;

import com.beltador.rechargearound.interfaces.BaseResponseBeltador;
import com.beltador.rechargearound.models.CPO;

public class CPOListResponse extends BaseResponseBeltador {
    private CPO[] data;

    public CPO[] getData() {
        return data;
    }

    public void setData(CPO[] data) {
        this.data = data;
    }
}
