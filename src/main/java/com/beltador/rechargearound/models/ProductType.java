package com.beltador.rechargearound.models;

import java.util.Locale;

/**
 * Station model of an own (Beltador) location, from its product_type text. Any text that names no
 * model maps to UNKNOWN, which the screens draw with the generic icon.
 */
public enum ProductType {
    SYMBIOSIS,
    GIOTTO,
    FAST,
    BITTA,
    PALINA,
    E_LOUNGE,
    DINA,
    COCO,
    PRISM,
    UNKNOWN;

    /**
     * Matches ignoring case, surrounding blanks, and '-' or ' ' in place of '_' ("e-lounge" is
     * E_LOUNGE). Never returns null: null or an unknown text gives UNKNOWN.
     */
    public static ProductType fromString(String text) {
        if (text == null) return UNKNOWN;
        String name = text.trim().toUpperCase(Locale.ROOT).replace('-', '_').replace(' ', '_');
        for (ProductType type : values()) {
            if (type.name().equals(name)) return type;
        }
        return UNKNOWN;
    }
}
