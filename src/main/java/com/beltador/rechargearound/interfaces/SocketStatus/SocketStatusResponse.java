package com.beltador.rechargearound.interfaces.SocketStatus;

/**
 * Wraps the socket status under data. It does not extend BaseResponseBeltador, so it carries no
 * status fields of its own.
 */
public class SocketStatusResponse {
    private SocketStatus data;

    public SocketStatus getData() {
        return data;
    }

    public void setData(SocketStatus data) {
        this.data = data;
    }
}
