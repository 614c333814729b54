/*
 * Four strings, each set on its own; battery level and connectivity are text, not numbers, so any
 * formatting is up to the caller.
 */
package com.beltador.rechargearound.models;

/**
 * Device details sent with reports as "device_info".
 */
public class DeviceInfo {
    private String device;
    private String os;
    /**
     * A serializer that reads field names writes battery_level, not the camelCase getter name.
     */
    private String battery_level;
    private String connectivity;

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getBatteryLevel() {
        return battery_level;
    }

    public void setBatteryLevel(String battery_level) {
        this.battery_level = battery_level;
    }

    public String getConnectivity() {
        return connectivity;
    }

    public void setConnectivity(String connectivity) {
        this.connectivity = connectivity;
    }
}
