package com.beltador.rechargearound.utils.enums.filters;

/**
 * Access filter of the map: none, public stations only, or customer-only stations. value is what
 * is stored in the filter preferences and sent as the availability parameter.
 */
public enum SelectedAvailabilityType {
    NONE("NONE"),
    PUBLIC("PUBLIC"),
    CUSTOMER_ONLY("CUSTOMER_ONLY");

    public final String value;

    SelectedAvailabilityType(String value) {
        this.value = value;
    }

    /**
     * The type whose value equals the given text; NONE for null or an unknown text.
     */
    public static SelectedAvailabilityType convertStringToEnum(String value) {
        for (SelectedAvailabilityType type : values()) {
            if (type.value.equals(value)) return type;
        }
        return NONE;
    }
}
