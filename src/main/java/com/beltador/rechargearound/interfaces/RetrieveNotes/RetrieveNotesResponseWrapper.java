/*
 * Wraps a RetrieveNotesResponse inside a BaseResponseBeltador, so whatever the base class declares
 * sits at the outer level and the notes payload sits one level down under data.
 */
package com.beltador.rechargearound.interfaces.RetrieveNotes;

import com.beltador.rechargearound.interfaces.BaseResponseBeltador;

public class RetrieveNotesResponseWrapper extends BaseResponseBeltador {

    private RetrieveNotesResponse data;

    public RetrieveNotesResponseWrapper() {
        super();
    }

    public RetrieveNotesResponse getData() {
        return this.data;
    }

    public void setData(RetrieveNotesResponse data) {
        this.data = data;
    }
}
