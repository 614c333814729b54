package com.beltador.rechargearound.utils;

/**
 * This enum class represents the possible EVSE statuses of a palina.
 */
public enum PalinaEvseStatus {
    /**
     * Each value string equals the constant's name and matches the status strings compared in
     * MarkerUtils.
     */
    AVAILABLE("AVAILABLE"),
    OCCUPIED("OCCUPIED"),
    FAULTED("FAULTED"),
    RESERVED("RESERVED"),
    UNAVAILABLE("UNAVAILABLE"),
    INOPERABLE("INOPERABLE");

    private String value;

    PalinaEvseStatus(String value) {
        this.value=value;
    }

    public String getValue() {
        return this.value;
    }
}
