/*
 * Per-connector data of an evse: identity, live status, socket and standard codes, electrical
 * ratings and price components. Status and price components are the only fields with setters, so
 * only they can be replaced after construction. The constructor never sets label, so label stays
 * null unless something else fills it.
 */
package com.beltador.rechargearound.models;

import java.io.Serializable;

/**
 * One connector of an evse. name is the socket code sent to the server (cn_name); standard is the
 * connector type code; status is AVAILABLE, OCCUPIED, RESERVED and so on.
 */
public class Connectors implements Serializable {
    private String id;
    private String name;
    private String status;
    private String standard;
    private double power;
    private String power_type;
    private int voltage;
    private int amperage;
    private boolean one_shot_enable;
    /**
     * Serializing a Connectors writes this array too, so PriceComponent must be Serializable
     * whenever the array is non-null.
     */
    private PriceComponent[] price_components;
    private String label;

    public Connectors(String id, String name, String status, String standard, double power, String power_type,
                      int voltage, int amperage, boolean one_shot_enable, PriceComponent[] price_components) {
        this.id = id;
        this.name = name;
        this.status = status;
        this.standard = standard;
        this.power = power;
        this.power_type = power_type;
        this.voltage = voltage;
        this.amperage = amperage;
        this.one_shot_enable = one_shot_enable;
        this.price_components = price_components;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStandard() {
        return standard;
    }

    /**
     * Maximum power in kW.
     */
    public float getPower() {
        // Narrows the stored double to a float, e.g. 22.0 becomes 22.0f; digits beyond float
        // precision are dropped.
        return (float) power;
    }

    public String getLabel() {
        return label;
    }

    public boolean isOne_shot_enable() {
        return one_shot_enable;
    }

    public PriceComponent[] getPriceComponents() {
        return price_components;
    }

    public void setPriceComponents(PriceComponent[] price_components) {
        this.price_components = price_components;
    }
}
