/*
 * Mutable evse entry whose id, status and connectors can each be replaced through setters; its
 * status is kept apart from each connector's own status. Serializing it also serializes every
 * Connectors in the array.
 */
package com.beltador.rechargearound.models;

import java.io.Serializable;

/**
 * One evse of a location: its status and its connectors.
 */
public class Evses implements Serializable {
    private String id;
    private String status;
    private Connectors[] connectors;

    public void setId(String id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Connectors[] getConnectors() {
        return connectors;
    }

    public void setConnectors(Connectors[] connectors) {
        this.connectors = connectors;
    }
}
