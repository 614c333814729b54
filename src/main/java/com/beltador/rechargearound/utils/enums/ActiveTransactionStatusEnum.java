package com.beltador.rechargearound.utils.enums;

/**
 * Status of an active transaction as the server writes it.
 */
public enum ActiveTransactionStatusEnum {
    PREPARING,
    CHARGING,
    FINISHING,
    ENDED;

    /**
     * Matches the name ignoring case; null for null or an unknown status.
     */
    public static ActiveTransactionStatusEnum convertStringToEnum(String status) {
        if (status == null) return null;
        for (ActiveTransactionStatusEnum value : values()) {
            if (value.name().equalsIgnoreCase(status)) return value;
        }
        return null;
    }
}
