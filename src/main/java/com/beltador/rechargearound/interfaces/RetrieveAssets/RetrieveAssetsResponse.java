/*
 * Extends BaseResponseBeltador with a data payload holding an array of Asset objects; the setter
 * stores the given array reference and the getter returns it uncopied.
 */
package com.beltador.rechargearound.interfaces.RetrieveAssets;

import com.beltador.rechargearound.interfaces.BaseResponseBeltador;

public class RetrieveAssetsResponse extends BaseResponseBeltador {

    private Asset[] data;

    public RetrieveAssetsResponse() {
        super();
    }

    public Asset[] getData() {
        return this.data;
    }

    public void setData(Asset[] data) {
        this.data = data;
    }

}
