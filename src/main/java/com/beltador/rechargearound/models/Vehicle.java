/*
 * Holds one account vehicle as a mutable bean read and written with Gson, as its @SerializedName
 * annotation shows. The int ids stay 0 until set, and getPowerSupplyLabel turns the stored
 * power_supply code into display text.
 */
package com.beltador.rechargearound.models;

import com.google.gson.annotations.SerializedName;

/**
 * A vehicle of the account. power_supply is "FullElectric" or "HybridPlugIn".
 */
public class Vehicle {
    /**
     * All three ids default to 0 when absent from the JSON or never set.
     */
    private int id;
    private String alias;
    private int brand_id;
    private String brand;
    private int model_id;
    private String model;
    /**
     * default is a Java keyword, so the field takes another name and the annotation maps it to the
     * JSON key "default" in both directions.
     */
    @SerializedName("default")
    private boolean defaultVehicle;
    private String license_plate;
    private String power_supply;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAlias() {
        return alias;
    }

    public int getBrandId() {
        return brand_id;
    }

    public void setBrandId(int brand_id) {
        this.brand_id = brand_id;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public int getModelId() {
        return model_id;
    }

    public void setModelId(int model_id) {
        this.model_id = model_id;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public boolean getDefault() {
        return defaultVehicle;
    }

    public void setDefault(boolean defaultVehicle) {
        this.defaultVehicle = defaultVehicle;
    }

    public String getLicense_plate() {
        return license_plate;
    }

    public void setLicense_plate(String license_plate) {
        this.license_plate = license_plate;
    }

    public String getPower_supply() {
        return power_supply;
    }

    public void setPower_supply(String power_supply) {
        this.power_supply = power_supply;
    }

    /**
     * The label the power supply picker shows for power_supply; any other text is returned as is.
     */
    public String getPowerSupplyLabel() {
        // Matches are exact and case-sensitive: "FullElectric" gives "Full electric", while
        // "fullelectric" comes back unchanged and a null power_supply returns null.
        if ("FullElectric".equals(power_supply)) return "Full electric";
        if ("HybridPlugIn".equals(power_supply)) return "Plug-in hybrid";
        return power_supply;
    }
}
