/*
 * Adds a Connectors array payload to BaseResponseBeltador. getData returns the stored array
 * itself, not a copy.
 */
package com.beltador.rechargearound.interfaces.ConnectorList;

import com.beltador.rechargearound.interfaces.BaseResponseBeltador;

public class ConnectorListResponse extends BaseResponseBeltador {
    private Connectors[] data;

    public Connectors[] getData() {
        return data;
    }

    public void setData(Connectors[] data) {
        this.data = data;
    }
}
