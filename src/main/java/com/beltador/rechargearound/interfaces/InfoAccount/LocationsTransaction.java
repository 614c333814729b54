/*
 * Read-only place of a charge, held by ActiveTransaction; it has to stay Serializable because
 * serializing an ActiveTransaction also serializes this object.
 */
package com.beltador.rechargearound.interfaces.InfoAccount;

import java.io.Serializable;

/**
 * Where an active transaction runs: location, provider and connector.
 */
public class LocationsTransaction implements Serializable {
    private String location_id;
    /**
     * Primitive int, so a missing provider reads as 0.
     */
    private int provider_id;
    private String connector_id;
    private String connector_name;

    public String getLocationId() {
        return location_id;
    }

    public int getProviderId() {
        return provider_id;
    }

    public String getConnectorId() {
        return connector_id;
    }

    public String getConnector_name() {
        return connector_name;
    }
}
