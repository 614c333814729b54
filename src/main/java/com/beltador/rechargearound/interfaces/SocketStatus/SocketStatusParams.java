/*
 * Bundles the inputs for a socket status request into one mutable object: a Palina, a connector
 * id, a provider id and a start flag. The constructor sets all four, and each can be replaced
 * later through its setter.
 */
package com.beltador.rechargearound.interfaces.SocketStatus;

import com.beltador.rechargearound.models.Palina;

public class SocketStatusParams {

    Palina palina;
    String connectorId;
    int providerId;
    boolean isStart;

    public SocketStatusParams(Palina palina, String connectorId, int providerId, boolean isStart) {
        this.palina = palina;
        this.connectorId = connectorId;
        this.providerId = providerId;
        this.isStart = isStart;
    }

    public Palina getPalina() {
        return palina;
    }

    public void setPalina(Palina palina) {
        this.palina = palina;
    }

    public String getConnectorId() {
        return connectorId;
    }

    public void setConnectorId(String connectorId) {
        this.connectorId = connectorId;
    }

    public int getProviderId() {
        return providerId;
    }

    public void setProviderId(int providerId) {
        this.providerId = providerId;
    }

    /**
     * The boolean accessor is named getIsStart rather than isStart, so callers must use this exact
     * name.
     */
    public boolean getIsStart() {
        return isStart;
    }

    public void setIsStart(boolean start) {
        isStart = start;
    }
}
